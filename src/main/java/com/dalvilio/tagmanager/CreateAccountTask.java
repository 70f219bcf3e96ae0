/*
 * Registers a new account with the tag server on a background thread. Back on the UI thread, it
 * either stores the returned credentials and opens the menu screen, or shows a failure toast. The
 * device's Android ID is read in the background and passed to the server client. success starts
 * true and is set only from the error flag of the server's reply.
 */
package com.dalvilio.tagmanager;

import android.content.Intent;
import android.os.AsyncTask;
import android.provider.Settings;

final class CreateAccountTask extends AsyncTask<Void, Void, Void> {
  final TagCreateAccountActivity activity;
  private boolean success = true;
  TagStore         session = TagStore.getInstance();
  AccountInfo      request;

  CreateAccountTask(final TagCreateAccountActivity activity, final AccountInfo request) {
    super();
    this.activity = activity;

    this.request = request;
    this.request.setLoading(false);
  }

  @Override
  protected final Void doInBackground(Void... params) {
    final String android_id = Settings.Secure.getString(this.activity.contentResolver, Settings.Secure.ANDROID_ID);
    final TagServerClient client = new TagServerClient(this.activity.appContext, android_id);

    // The request is replaced by the server's reply, so onPostExecute reads email and password
    // from the reply, not from the original input.
    this.request = client.registerAccount(this.request);
    this.success = !this.request.hasError();

    return null;
  }

  @Override
  protected final void onPostExecute(final Void result) {
    super.onPostExecute(result);

    if (this.success) {
      this.session.setEmail(this.request.getEmail());
      this.session.setPassword(this.request.getPassword());

      ServerPrefs.saveCredentials(this.activity.appContext, this.request.getEmail(), this.request.getPassword());

      final Intent intent = new Intent(this.activity, TagMenuActivity.class);
      this.activity.startActivity(intent);
      // finish removes the account screen from the back stack, so Back from the menu does not
      // return to it.
      this.activity.finish();
    } else {
      TagCreateAccountActivity.showToast(this.activity, "Failed to create account.\nThis account may already exists.");
    }
  }

  @Override
  protected final void onPreExecute() {
    super.onPreExecute();
  }
}
