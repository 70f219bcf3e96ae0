/*
 * Drives the coupon dialog's save button. An unchanged URL on a type 12 tag just closes the
 * dialog. A valid URL starts a CouponSaveTask, and an invalid one shows a toast and hides the
 * keyboard.
 */
package com.dalvilio.tagmanager;

import android.view.View;
import android.widget.Toast;

final class CouponClickListener implements View.OnClickListener {
  final DialogCouponActivity activity;

  CouponClickListener(DialogCouponActivity activity) {
    this.activity = activity;
  }

  public final void onClick(View v) {
    // Unchanged input: close without saving.
    if (activity.url.equals(activity.urlEditText.getText().toString()) &&
        activity.tag.getType() == 12) {
      activity.finish();
    } else {
      // An unchanged URL on a tag of another type also lands here, so it must still pass
      // validation.
      if (InputValidator.isValidUrl(activity.urlEditText.getText())) {
        CouponSaveTask saveTask = new CouponSaveTask(activity);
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
