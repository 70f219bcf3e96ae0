package com.dalvilio.tagmanager;

import android.os.Handler;
import android.os.Message;

// Receives messages but takes no action on them.
final class MessageHandler2 extends Handler {
 /**
  * Each message gets only the base Handler's default handling.
  */
 @Override
 public final void handleMessage(Message msg) 
 {
     super.handleMessage(msg);
 }
}
