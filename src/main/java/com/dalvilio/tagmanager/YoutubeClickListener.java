package com.dalvilio.tagmanager;

import android.view.View;

/**
 * Save handler for the YouTube dialog. The id from videoIdEditText is saved under type 14 without
 * validation.
 */
final class YoutubeClickListener implements View.OnClickListener {
  final DialogYoutubeActivity activity;

  YoutubeClickListener(DialogYoutubeActivity activity) {
    this.activity = activity;
  }

  public final void onClick(View v) {
    // Unchanged input: close without saving.
    if (activity.id.equals(activity.videoIdEditText.getText().toString()) &&
        activity.tag.getType() == 14) {
      activity.finish();
    } else {
      YoutubeSaveTask saveTask = new YoutubeSaveTask(activity);
      saveTask.execute();
    }
  }
}
