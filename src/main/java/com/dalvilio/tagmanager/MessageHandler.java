/*
 * Handler that adds no behaviour; every message goes to the base Handler's default handling, which
 * does nothing.
 */
package com.dalvilio.tagmanager;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
  @Override
  public final void handleMessage(final Message inputMessage) {
    super.handleMessage(inputMessage);
  }
}
