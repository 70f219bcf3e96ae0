/*
 * Click handler that opens TagCreateFoursquareActivity over the calling TagCreateActivity. The
 * caller stays on the back stack, so Back returns to it.
 */
package com.dalvilio.tagmanager;

import android.content.Intent;
import android.view.View;

final class OpenFoursquareListener implements View.OnClickListener {
  final TagCreateActivity activity;

  OpenFoursquareListener(final TagCreateActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(final View v) {
    final Intent intent = new Intent(this.activity, TagCreateFoursquareActivity.class);
    this.activity.startActivity(intent);
  }
}
