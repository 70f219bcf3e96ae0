/*
 * Holds a write outcome code and a user-facing message, bound to their activity. WriteTagTask
 * treats code 0 from an NFC write as failure.
 */
package com.dalvilio.tagmanager;

final class WriteResult
{
    final TagCreateBaseActivity activity;
    int code;
    String message;

    WriteResult(TagCreateBaseActivity activity,final int code, final String message)
    {
        this.activity = activity;
        this.code = code;
        this.message = message;
    }
}
