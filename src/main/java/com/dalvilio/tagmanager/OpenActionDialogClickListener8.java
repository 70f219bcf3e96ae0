/*
 * Click handler on the tag info screen that opens the action dialog screen with the current tag as
 * the "tag" extra.
 */
package com.dalvilio.tagmanager;

import android.content.Intent;
import android.view.View;

final class OpenActionDialogClickListener8 implements View.OnClickListener {
    final TagInfoActivity activity;

    OpenActionDialogClickListener8(TagInfoActivity activity)
    {
        this.activity =  activity;
    }

    @Override
    public void onClick(View v) {
        Intent actionsIntent = new Intent(activity, ActionDialogActivity.class);
        actionsIntent.putExtra("tag",activity.tag);
        // Request code 1002 identifies this dialog's result when it returns to the info screen.
        activity.startActivityForResult(actionsIntent, 1002);
    }
}
