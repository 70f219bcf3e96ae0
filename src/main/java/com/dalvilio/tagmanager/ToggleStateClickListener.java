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
        // Switch the map type between 1 (satellite) and 0 (road map).
        if (this.activity.mapPosition.mapType == 1) {
            this.activity.mapPosition.mapType = 0;
        } else {
            this.activity.mapPosition.mapType = 1;
        }
        // The map image is reloaded after every toggle to show the new map type.
        new LoadTagImageTask(this.activity, (byte) 0).execute(
                new TagState[] { this.activity.mapPosition });
    }
}
