/*
 * Hands each message to the base Handler, whose handleMessage does nothing, so messages sent here
 * have no effect.
 */
package com.dalvilio.tagmanager;

import android.os.Handler;
import android.os.Message;

final class MessageHandler3 extends Handler
{
    @Override
    public final void handleMessage(final Message message) {
        super.handleMessage(message);
    }
}
