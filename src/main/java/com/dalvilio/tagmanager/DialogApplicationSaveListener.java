/*
 * Save button handler for the application dialog. When both text fields still match the loaded
 * values and the tag is already type 9, it closes without saving; otherwise it starts
 * DialogApplicationSaveTask, with no input check.
 */
package com.dalvilio.tagmanager;

import android.view.View;

final class DialogApplicationSaveListener implements View.OnClickListener
{
    final DialogApplicationActivity activity;
    
    DialogApplicationSaveListener(final DialogApplicationActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        if (activity.iosValue.equals(activity.iosEditText.getText().toString()) && activity.androidValue.equals(activity.androidEditText.getText().toString()) && activity.tag.getType() == 9) {
            activity.finish();
            return;
        }
        new DialogApplicationSaveTask(activity, (byte)0).execute(new Void[0]);
    }
}
