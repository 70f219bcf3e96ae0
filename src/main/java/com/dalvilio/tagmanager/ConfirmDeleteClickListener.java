/*
 * Confirm-button handler for a delete dialog that starts a DeleteTagTask for the info screen's
 * tag, reading that tag when the button is clicked.
 */
package com.dalvilio.tagmanager;

import android.content.DialogInterface;

final class ConfirmDeleteClickListener implements DialogInterface.OnClickListener {

    final TagInfoActivity activity;

    ConfirmDeleteClickListener(TagInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new DeleteTagTask(this.activity,this.activity.tag).execute(new Void[0]);
    }
}
