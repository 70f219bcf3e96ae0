/*
 * Click handler for the action dialog. It opens DialogCouponActivity with the dialog's tag under
 * the "tag" extra, then finishes the dialog so it is not left behind the new screen.
 */
package com.dalvilio.tagmanager;

import android.content.Intent;
import android.view.View;

final class ActionDialogCouponListener implements View.OnClickListener
{
    final ActionDialogActivity activity;
    
    ActionDialogCouponListener(final ActionDialogActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        final Intent intent = new Intent(activity, DialogCouponActivity.class);
        intent.putExtra("tag", activity.tag);
        activity.startActivity(intent);
        activity.finish();
    }
}
