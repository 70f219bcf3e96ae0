/*
 * Click handler that lowers the info screen's map zoom by one, reloads the map image in the
 * background and updates both zoom buttons.
 */
package com.dalvilio.tagmanager;

import android.view.View;

final class TagInfoDecrementClickListener implements View.OnClickListener {
    // The calling activity.
    final TagInfoActivity activity;

    TagInfoDecrementClickListener(TagInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View paramView) {
        if (this.activity.mapPosition.zoom > 0)
        {
            // Lowering the zoom always makes zoom-in possible again, so that button is re-enabled.
            this.activity.mapPosition.zoom -= 1;
            new LoadTagImageTask(this.activity, (byte) 0).execute(
                    new TagState[] { this.activity.mapPosition });
            this.activity.zoomInButton.setEnabled(true);
        }
        // Example: at zoom 1 a click lowers it to 0 and reloads the image, and then this check
        // disables zoom-out.
        if (this.activity.mapPosition.zoom == 0) {
            this.activity.zoomOutButton.setEnabled(false);
        }
    }
}
