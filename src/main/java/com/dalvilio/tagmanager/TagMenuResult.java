package com.dalvilio.tagmanager;

// Class used to store the result of the claim tag task.
final class TagMenuResult
{
    final TagMenuActivity activity;

    int status;
    String message;

    TagMenuResult(TagMenuActivity activity, String message)
    {
        this.activity = activity;

        // Status stays 0; the claim task reads only the message.
        this.status = 0;
        this.message = message;
    }
}
