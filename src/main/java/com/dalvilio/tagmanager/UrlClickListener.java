/*
 * Drives the URL dialog's save button. An unchanged URL on a type 0 tag closes the dialog.
 * Otherwise a valid URL starts a UrlSaveTask, and an invalid one shows a toast and hides the
 * keyboard.
 */
package com.dalvilio.tagmanager;

import android.view.View;
import android.widget.Toast;

final class UrlClickListener implements View.OnClickListener {
  final DialogUrlActivity activity;

  UrlClickListener(DialogUrlActivity activity) {
    this.activity = activity;
  }

  public final void onClick(View v) {
    // Unchanged input: close without saving.
    if (activity.url.equals(activity.urlEditText.getText().toString()) &&
        activity.tag.getType() == 0) {
      activity.finish();
    } else {
      // An unchanged URL on a tag of any other type also reaches this check and must pass it.
      if (InputValidator.isValidUrl(activity.urlEditText.getText())) {
        UrlSaveTask saveTask = new UrlSaveTask(activity);
        saveTask.execute();
      } else {
        String text = "Please enter a valid URL";
        int duration = Toast.LENGTH_SHORT;
        Toast toast = Toast.makeText(activity.appContext, text, duration);
        toast.show();
        KeyboardHelper.hideKeyboard(activity.appContext, activity.dirty);
      }
    }
  }
}
