/*
 * Handles the write button. With no NFC adapter it shows an error and disables input. Otherwise it
 * validates the form and, if the form is valid, prepares the write, clears the previous status,
 * enables NFC dispatch with the activity's pending intent and filters, and shows the waiting
 * dialog.
 */
package com.dalvilio.tagmanager;

import android.view.View;

final class WriteTagClickListener implements View.OnClickListener {
  final TagCreateBaseActivity activity;

  WriteTagClickListener(final TagCreateBaseActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onClick(final View view) {
    // Both failure branches show their message with duration 2000 and then disable keyboard input.
    if (null == this.activity.nfcAdapter) {
      this.activity.showMessage("Failed", "No NFC adapter found", 2000);
      KeyboardHelper.disableInput(this.activity.appContext, this.activity.rootView);
      return;
    }

    final ResultStatus result = this.activity.validateInput();

    if (result.getSuccess()) {
      // prepareWrite runs before clearWriteStatus, and both run before dispatch is enabled and the
      // dialog appears.
      TagCreateBaseActivity.prepareWrite(this.activity);
      TagCreateBaseActivity.clearWriteStatus(this.activity);

      this.activity.enableNfcDispatch(this.activity.pendingIntent, this.activity.intentFilters);

      this.activity.dialog.show();
    } else {
      this.activity.showMessage("Failed", result.getMessage(), 2000);
      KeyboardHelper.disableInput(this.activity.appContext, this.activity.rootView);
    }
  }
}
