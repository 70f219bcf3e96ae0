/*
 * Save button handler for the call dialog. An unchanged number on a tag already of type 2 just
 * closes the dialog. Otherwise DialogCallSaveTask starts only for a number that InputValidator
 * accepts.
 */
package com.dalvilio.tagmanager;

import android.view.View;
import android.widget.Toast;

final class DialogCallSaveListener implements View.OnClickListener
{
    final DialogCallActivity activity;
    
    DialogCallSaveListener(final DialogCallActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        if (activity.number.equals(activity.numberEditText.getText().toString()) && activity.tag.getType() == 2) {
            activity.finish();
            return;
        }
        if (InputValidator.isValidPhoneNumber(activity.numberEditText.getText())) {
            new DialogCallSaveTask(activity, (byte)0).execute(new Void[0]);
        }
        else {
            // Rejected input leaves the dialog open, shows a toast and hides the keyboard.
            Toast.makeText(activity.appContext, "Please enter a valid Phone Number", Toast.LENGTH_SHORT).show();
            KeyboardHelper.hideKeyboard(activity.appContext, activity.dirty);
        }
    }
}
