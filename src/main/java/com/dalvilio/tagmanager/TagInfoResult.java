package com.dalvilio.tagmanager;

// Class used to store the result of the delete tag task.
final class TagInfoResult
{
    final TagInfoActivity activity;

    int status;
    String message;

    TagInfoResult(TagInfoActivity activity, String message)
    {
        this.activity = activity;

        // Status stays 0; the tasks read only the message.
        this.status = 0;
        this.message = message;
    }
}
