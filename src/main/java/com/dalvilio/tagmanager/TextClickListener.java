/*
 * Drives the text dialog's save button. Unchanged text on a type 4 tag closes the dialog;
 * otherwise a TextSaveTask starts.
 */
package com.dalvilio.tagmanager;

import android.view.View;

final class TextClickListener implements View.OnClickListener {
  final DialogTextActivity activity;

  TextClickListener(DialogTextActivity activity) {
    this.activity = activity;
  }

  public final void onClick(View v) {
    // Unchanged input: close without saving.
    if (activity.text.equals(activity.textEditText.getText().toString())
        && activity.tag.getType() == 4) {
      activity.finish();
    } else {
      // The text is saved without validation, even when empty.
      TextSaveTask saveTask = new TextSaveTask(activity);
      saveTask.execute();
    }
  }
}
