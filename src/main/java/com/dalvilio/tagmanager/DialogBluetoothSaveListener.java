/*
 * Save button handler for the Bluetooth dialog. An unchanged MAC address on a tag already of type
 * 7 just closes the dialog. Otherwise the text must pass InputValidator before
 * DialogBluetoothSaveTask runs.
 */
package com.dalvilio.tagmanager;

import android.view.View;
import android.widget.Toast;

final class DialogBluetoothSaveListener implements View.OnClickListener
{
    final DialogBluetoothActivity activity;
    
    DialogBluetoothSaveListener(final DialogBluetoothActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        if (activity.macAddress.equals(activity.macAddressEditText.getText().toString()) && activity.tag.getType() == 7) {
            activity.finish();
            return;
        }
        // Invalid input starts no task. The dialog stays open, a toast is shown, and
        // KeyboardHelper.hideKeyboard is called with activity.dirty.
        if (InputValidator.isValidMacAddress(activity.macAddressEditText.getText())) {
            new DialogBluetoothSaveTask(activity, (byte)0).execute(new Void[0]);
        }
        else {
            Toast.makeText(activity.appContext, "Please enter a valid MAC Address", Toast.LENGTH_SHORT).show();
            KeyboardHelper.hideKeyboard(activity.appContext, activity.dirty);
        }
    }
}
