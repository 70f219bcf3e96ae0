/*
 * Cancel handler for a delete dialog on the info screen; cancelling does nothing, so the tag stays
 * as it is.
 */
package com.dalvilio.tagmanager;

import android.content.DialogInterface;

final class DeleteCancelListener implements DialogInterface.OnCancelListener {

    final TagInfoActivity activity;

    DeleteCancelListener(TagInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog)
    {
        // Do nothing.
    }
}
