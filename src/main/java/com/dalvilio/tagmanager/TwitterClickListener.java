package com.dalvilio.tagmanager;

import android.view.View;

final class TwitterClickListener implements View.OnClickListener {
  final DialogTwitterActivity activity;

  TwitterClickListener(DialogTwitterActivity activity) {
    this.activity = activity;
  }

  /**
   * Compares activity.name with twitterNameEditText. A changed value or a different tag type saves
   * without validation.
   */
  public final void onClick(View v) {
    // Unchanged input: close without saving.
    if (activity.name.equals(activity.twitterNameEditText.getText().toString()) &&
        activity.tag.getType() == 13) {
      activity.finish();
    } else {
      TwitterSaveTask saveTask = new TwitterSaveTask(activity);
      saveTask.execute();
    }
  }
}
