/*
 * Click handler on the QR code screen that offers to share a QR code PNG, with a subject line and
 * text that names the shown tag.
 */
package com.dalvilio.tagmanager;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class ShareQrCodeClickListener implements View.OnClickListener {

    // The calling activity.
    final TagQRcodeActivity activity;

    ShareQrCodeClickListener(TagQRcodeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg0) {
         final Intent emailIntent = new Intent(Intent.ACTION_SEND);
         emailIntent.setType("image/png");
         emailIntent.putExtra(Intent.EXTRA_SUBJECT, "nTag QR Code");
         // The attachment path is fixed, so the PNG must already be written there before the user
         // taps share.
         emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/download/qrcode.png"));
         emailIntent.putExtra(Intent.EXTRA_TEXT, "QR Code for nTag " + this.activity.tag.getName());
         // The chooser lets the user pick which app sends the message.
         this.activity.startActivity(Intent.createChooser(emailIntent, "Email:"));
    }
}
