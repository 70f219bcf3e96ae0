/*
 * Drives the email dialog's save button. If to, cc, subject and message all match and the tag is
 * type 5, the dialog closes. Otherwise the addresses are checked, and either an EmailSaveTask
 * starts or a toast warns.
 */
package com.dalvilio.tagmanager;

import android.view.View;
import android.widget.Toast;

final class EmailClickListener implements View.OnClickListener {
  final DialogEmailActivity activity;
  
  EmailClickListener(DialogEmailActivity activity) {
    this.activity = activity;
  }

  public final void onClick(View v) {
    // Unchanged input: close without saving.
    if (activity.to.equals(activity.toEditText.getText().toString()) &&
        activity.cc.equals(activity.ccEditText.getText().toString()) &&
        activity.subject.equals(activity.subjectEditText.getText().toString()) &&
        activity.message.equals(activity.messageEditText.getText().toString()) &&
        activity.tag.getType() == 5) {
      activity.finish();
    } else {
      // The to address must always be valid. Cc is optional: an empty cc (length 0) short-circuits
      // to true, while a typed cc must also be valid. Subject and message are never checked.
      if (InputValidator.isValidEmail(activity.toEditText.getText()) &&
          (activity.ccEditText.length() <= 0
            || InputValidator.isValidEmail(activity.ccEditText.getText()))) {
        EmailSaveTask saveTask = new EmailSaveTask(activity);
        saveTask.execute();
      } else {
        String text = "Please enter a valid Email Address";
        int duration = Toast.LENGTH_SHORT;
        Toast toast = Toast.makeText(activity.appContext, text, duration);
        toast.show();
        KeyboardHelper.hideKeyboard(activity.appContext, activity.dirty);
      }
    }
  }
}
