/*
 * Drives the Facebook dialog's save button. An unchanged id and like URL on a type 10 tag close
 * the dialog. Otherwise a FacebookSaveTask starts, unless a non-empty like URL fails
 * InputValidator.isValidUrl.
 */
package com.dalvilio.tagmanager;

import android.view.View;
import android.widget.Toast;

final class FacebookClickListener implements View.OnClickListener {
  final DialogFacebookActivity activity;

  FacebookClickListener(DialogFacebookActivity activity) {
    this.activity = activity;
  }

  public final void onClick(View v) {
    // Unchanged input: close without saving.
    if (activity.facebookId.equals(activity.facebookEditText.getText().toString())
        && activity.likeUrl.equals(activity.likeUrlEditText.getText().toString())
        && activity.tag.getType() == 10) {
      activity.finish();
    } else {
      // The like URL is optional, but must be valid when given.
      if (!(activity.likeUrlEditText.length() > 0)
          || InputValidator.isValidUrl(activity.likeUrlEditText.getText())) {
        // For example, an empty like URL makes the first test true, so the validator is never
        // called. The Facebook id itself is never checked.
        FacebookSaveTask saveTask = new FacebookSaveTask(activity);
        saveTask.execute();
        
      } else {
        String text = "Please enter a valid like URL";
        int duration = Toast.LENGTH_SHORT;
        Toast toast = Toast.makeText(activity.appContext, text, duration);
        toast.show();
        KeyboardHelper.hideKeyboard(activity.appContext, activity.dirty);
      }
    }
  }
}
