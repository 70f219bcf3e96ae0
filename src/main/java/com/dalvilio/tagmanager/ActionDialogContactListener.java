/*
 * Click handler for the action dialog. It opens ContactPicker with the dialog's tag under the
 * "tag" extra, then finishes the dialog so it is not left behind the picker.
 */
package com.dalvilio.tagmanager;

import android.content.Intent;
import android.view.View;

final class ActionDialogContactListener implements View.OnClickListener
{
    final ActionDialogActivity activity;
    
    ActionDialogContactListener(final ActionDialogActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        final Intent intent = new Intent(activity, ContactPicker.class);
        intent.putExtra("tag", activity.tag);
        activity.startActivity(intent);
        activity.finish();
    }
}
