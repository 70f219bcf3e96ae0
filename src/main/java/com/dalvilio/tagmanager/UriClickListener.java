/*
 * Drives the URI dialog's save button. An unchanged URI on a type 1 tag closes the dialog;
 * otherwise a UriSaveTask starts.
 */
package com.dalvilio.tagmanager;

import android.view.View;

final class UriClickListener implements View.OnClickListener {
  final DialogUriActivity activity;

  UriClickListener(DialogUriActivity activity) {
    this.activity = activity;
  }

  public final void onClick(View v) {
    // Unchanged input: close without saving.
    if (activity.uri.equals(activity.uriEditText.getText().toString()) && activity.tag.getType() == 1) {
      activity.finish();
    } else {
      // The URI is saved without any validation, even when empty.
      UriSaveTask saveTask = new UriSaveTask(activity);
      saveTask.execute();
    }
  }
}
