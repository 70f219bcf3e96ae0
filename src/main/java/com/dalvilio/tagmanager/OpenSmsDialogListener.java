/*
 * Opens DialogSmsActivity and hands it the activity's current tag as the "tag" extra. It then
 * finishes the action dialog so that dialog does not remain behind the new screen.
 */
package com.dalvilio.tagmanager;

import android.content.Intent;
import android.view.View;

final class OpenSmsDialogListener implements View.OnClickListener {
  final ActionDialogActivity activity;

  OpenSmsDialogListener(final ActionDialogActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(final View v) {
    final Intent intent = new Intent(this.activity, DialogSmsActivity.class);
    intent.putExtra("tag", this.activity.tag);

    this.activity.startActivity(intent);
    this.activity.finish();
  }
}
