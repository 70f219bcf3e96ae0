/*
 * Click handler for the action dialog. It starts DialogWifiActivity for a result under request
 * code 1002 and passes the dialog's tag as the "tag" extra. It then finishes the dialog itself.
 */
package com.dalvilio.tagmanager;

import android.content.Intent;
import android.view.View;

final class ActionDialogWifiListener implements View.OnClickListener
{
    final ActionDialogActivity activity;
    
    ActionDialogWifiListener(final ActionDialogActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        final Intent intent = new Intent(activity, DialogWifiActivity.class);
        intent.putExtra("tag", activity.tag);
        activity.startActivityForResult(intent, 1002);
        activity.finish();
    }
}
