/*
 * Click handler that opens TagCreateCallActivity over the calling TagCreateActivity, which stays
 * on the back stack so Back returns to it.
 */
package com.dalvilio.tagmanager;

import android.content.Intent;
import android.view.View;

final class OpenCallListener implements View.OnClickListener {
  final TagCreateActivity activity;

  OpenCallListener(final TagCreateActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(final View v) {
    final Intent intent = new Intent(this.activity, TagCreateCallActivity.class);
    this.activity.startActivity(intent);
  }
}
