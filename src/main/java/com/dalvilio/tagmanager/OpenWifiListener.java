/*
 * Click handler that opens TagCreateWifiActivity over the calling TagCreateActivity, which stays
 * on the back stack so Back returns to it.
 */
package com.dalvilio.tagmanager;

import android.content.Intent;
import android.view.View;

final class OpenWifiListener implements View.OnClickListener {
  final TagCreateActivity activity;

  OpenWifiListener(final TagCreateActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(final View v) {
    final Intent intent = new Intent(this.activity, TagCreateWifiActivity.class);
    this.activity.startActivity(intent);
  }
}
