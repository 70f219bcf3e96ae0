/*
 * Handles the write button for TagCreateBaseActivity_new. With no NFC adapter it shows an error
 * and disables input. Otherwise it validates the form and, on success, prepares the write, clears
 * the old status, calls writeToTagList and shows the dialog.
 */
package com.dalvilio.tagmanager;

import android.view.View;

final class WriteTagClickListenerNew implements View.OnClickListener {
  final TagCreateBaseActivity_new activity;

  WriteTagClickListenerNew(final TagCreateBaseActivity_new activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onClick(final View view) {
    if (null == this.activity.nfcAdapter) {
      activity.showMessage("Failed", "No NFC adapter found", 2000);
      KeyboardHelper.disableInput(activity.appContext, activity.rootView);
      return;
    }

    // A failed validation shows the validator's own message for 2000 and disables keyboard input,
    // just as the missing-adapter branch does.
    final ResultStatus result = activity.validateInput();

    if (result.getSuccess()) {
      TagCreateBaseActivity_new.prepareWrite(this.activity);
      TagCreateBaseActivity_new.clearWriteStatus(this.activity);

      activity.writeToTagList();

      activity.dialog.show();

    } else {
      activity.showMessage("Failed", result.getMessage(), 2000);
      KeyboardHelper.disableInput(activity.appContext, activity.rootView);
    }
  }
}
