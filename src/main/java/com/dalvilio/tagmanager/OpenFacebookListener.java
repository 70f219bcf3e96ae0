/*
 * Click handler that opens TagCreateFacebookActivity over the calling TagCreateActivity. The
 * caller stays on the back stack, so Back returns to it.
 */
package com.dalvilio.tagmanager;

import android.content.Intent;
import android.view.View;

final class OpenFacebookListener implements View.OnClickListener {
  final TagCreateActivity activity;

  OpenFacebookListener(final TagCreateActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(final View v) {
    final Intent intent = new Intent(this.activity, TagCreateFacebookActivity.class);
    this.activity.startActivity(intent);
  }
}
