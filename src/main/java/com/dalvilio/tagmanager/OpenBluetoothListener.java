/*
 * Click handler that opens TagCreateBluetoothActivity over the calling TagCreateActivity. The
 * calling screen stays on the back stack, so Back returns to it.
 */
package com.dalvilio.tagmanager;

import android.content.Intent;
import android.view.View;

final class OpenBluetoothListener implements View.OnClickListener {
  final TagCreateActivity activity;

  OpenBluetoothListener(final TagCreateActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(final View v) {
    final Intent intent = new Intent(this.activity, TagCreateBluetoothActivity.class);
    this.activity.startActivity(intent);
  }
}
