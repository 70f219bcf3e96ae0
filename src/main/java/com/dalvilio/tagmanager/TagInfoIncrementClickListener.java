/*
 * Click handler that raises the info screen's map zoom by one, up to 18, reloads the map image in
 * the background and updates both zoom buttons.
 */
package com.dalvilio.tagmanager;

import android.view.View;

final class TagInfoIncrementClickListener implements View.OnClickListener {
    // The calling activity.
    final TagInfoActivity activity;

    TagInfoIncrementClickListener(TagInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View paramView) {
        if (this.activity.mapPosition.zoom < 18)
        {
            this.activity.mapPosition.zoom += 1;
            new LoadTagImageTask(this.activity, (byte) 0).execute(
                    new TagState[] { this.activity.mapPosition });
            // Example: at zoom 17 a click raises it to 18 and reloads the image, and this check
            // then disables zoom-in.
            if (this.activity.mapPosition.zoom == 18) {
                this.activity.zoomInButton.setEnabled(false);
            }
            // Any rise above the floor makes zoom-out possible again.
            this.activity.zoomOutButton.setEnabled(true);
        }
    }
}
