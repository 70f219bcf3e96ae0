/*
 * Background job that saves one tag. It registers the tag with the tag server, stores it locally,
 * pushes its data to the server and then writes it to the physical NFC tag, moving the progress
 * bar through 10, 35, 65 and 100. The activity's writing flag keeps runs from overlapping: a task
 * started while one is active fails at once. onPostExecute shows the outcome, records successful
 * tags in writtenTags and re-enables input, or keeps input disabled on failure.
 */
package com.dalvilio.tagmanager;

import android.nfc.Tag;
import android.os.AsyncTask;
import android.provider.Settings;
import android.widget.ProgressBar;

final class WriteTagTask extends AsyncTask<Void, Integer, Void>
{
  final         TagCreateBaseActivity activity;
  boolean    failed = false;
  Tag        tag    = null;
  WriteResult   result = null;

  Tag2         tagData = null;
  ProgressBar progressBar;

  WriteTagTask(final TagCreateBaseActivity activity, final Tag2 tagData, final Tag tag, final ProgressBar progressBar)
  {
    super();

    this.activity = activity;
    this.tag = tag;
    this.tagData = tagData;
    this.progressBar = progressBar;
  }

  @Override
  protected final Void doInBackground(final Void... params)
  {
    // If another write is already in progress, fail immediately without contacting the server or
    // the NFC tag.
    if (this.activity.writing) {
      this.result = new WriteResult(this.activity, 0, "We were unable to write the tag data to the server");
      this.failed = true;
    } else {
      // Set before any work; within this class, only the success path of onPostExecute sets it
      // back to false.
      this.activity.writing = true;

      publishProgress(10);

      this.activity.fillTag(this.tagData);
      final String android_id = Settings.Secure.getString(this.activity.contentResolver, Settings.Secure.ANDROID_ID);
      final TagServerClient client = new TagServerClient(this.activity.appContext, android_id);
      // tagData is replaced by the server's reply; an empty content string in that reply counts as
      // a failed registration.
      this.tagData = client.createTag(this.tagData);
      publishProgress(35);

      if (this.tagData.getContent().length() > 0) {
        publishProgress(65);

        // The local copy is saved before the server update, so it exists even if updateTagData
        // then returns false.
        this.activity.saveLocally(this.tagData);

        if (!client.updateTagData(this.tagData)) {
          this.result = new WriteResult(this.activity, 0, "We were unable to write the tag data to the server");
          this.failed = true;
        } else {
          // The NFC write uses the payload that buildTagData builds from the server's tag; a
          // result code of 0 marks the task failed.
          this.result = this.activity.writeToNfcTag(TagCreateBaseActivity.buildTagData(this.activity, this.tagData), this.tag);
          this.failed = this.result.code == 0;
        }

        publishProgress(100);

      } else {
        this.failed = true;
        this.result = new WriteResult(this.activity, 0, "We were unable to write the tag to the server");
      }

      publishProgress(100);
    }

    return null;
  }

  @Override
  protected final void onPostExecute(final Void aVoid)
  {
    super.onPostExecute(aVoid);

    // Every path in doInBackground assigns result, so it is non-null here; only its message may be
    // absent.
    if (null != this.result.message) {
      this.activity.showMessage(this.failed ? "Failed " : "Success", this.result.message, 1000);
    }

    if (!this.failed) {
      this.activity.writtenTags.add(this.tagData);
      this.activity.writing = false;
      KeyboardHelper.enableInput(this.activity.appContext, this.activity.rootView);
    } else {
      KeyboardHelper.disableInput(this.activity.appContext, this.activity.rootView);
    }

    publishProgress(0);
  }

  @Override
  protected final void onPreExecute()
  {
    super.onPreExecute();

  }

  @Override
  protected final void onProgressUpdate(final Integer... values)
  {
    // Only the first value of each update is applied as the bar's progress.
    this.progressBar.setProgress(values[0]);

    super.onProgressUpdate(values);
  }

}
