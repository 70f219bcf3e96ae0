package com.dalvilio.tagmanager;

import android.view.View;

final class ToggleStateClickListener implements View.OnClickListener {
    // The calling activity.
    final TagInfoActivity activity;

    ToggleStateClickListener(TagInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View paramView)
    {
        // Switch the state between 1 and 0.
        if (this.activity.mapPosition.state == 1) {
            this.activity.mapPosition.state = 0;
        } else {
            this.activity.mapPosition.state = 1;
        }
        // The map image is reloaded after every toggle to show the new state.
        new LoadTagImageTask(this.activity, (byte) 0).execute(
                new TagState[] { this.activity.mapPosition });
    }
}
