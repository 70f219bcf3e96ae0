/*
 * Drives the SMS dialog's save button. An unchanged number and subject on a type 3 tag close the
 * dialog. Otherwise a valid number starts an SmsSaveTask, and an invalid one gets a toast and a
 * hidden keyboard.
 */
package com.dalvilio.tagmanager;

import android.view.View;
import android.widget.Toast;

final class SmsClickListener implements View.OnClickListener {
  final DialogSmsActivity activity;

  SmsClickListener(DialogSmsActivity activity) {
    this.activity = activity;
  }

  public final void onClick(View v) {
    // Unchanged input: close without saving.
    if (activity.number.equals(activity.phoneNumberEditText.getText().toString()) &&
        activity.subject.equals(activity.subjectEditText.getText().toString()) &&
        activity.tag.getType() == 3) {
      activity.finish();
    } else {
      // Only the number is validated; any subject, including an empty one, is accepted.
      if (InputValidator.isValidPhoneNumber(activity.phoneNumberEditText.getText()) ) {
        SmsSaveTask saveTask = new SmsSaveTask(activity);
        saveTask.execute();
      } else {
        String text = "Please enter a valid Phone Number";
        int duration = Toast.LENGTH_SHORT;
        Toast toast = Toast.makeText(activity.appContext, text, duration);
        toast.show();
        KeyboardHelper.hideKeyboard(activity.appContext, activity.dirty);
      }
    }
  }
}
