/*
 * Handles taps on the duplicate list. It takes the tag at the tapped position from the activity's
 * allTags list and opens the editor for it. The position indexes allTags directly, so allTags must
 * match the adapter's row order.
 */
package com.dalvilio.tagmanager;

import android.view.View;
import android.widget.AdapterView;

final class DuplicateItemClickListener2 implements AdapterView.OnItemClickListener {
  final TagCreateDuplicateActivity activity;

  DuplicateItemClickListener2(final TagCreateDuplicateActivity activity) {
    this.activity = activity;

  }
  @Override
  public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
    final Tag2 tag = this.activity.allTags.get(position);

    TagCreateDuplicateActivity.openTagEditor(this.activity, tag);
  }
}
