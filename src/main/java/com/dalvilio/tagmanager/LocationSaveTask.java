/*
 * Saves a typed address to a tag and resolves it to coordinates. onPreExecute copies the text into
 * activity.tag on the UI thread. doInBackground runs geocodeLocation, which asks the platform
 * Geocoder for matches and then sends the whole tag with TagServerClient.updateTag. onPostExecute
 * stores the tag in TagStore and closes the dialog, or shows a toast. Unlike the typed-value
 * tasks, it changes no tag type and keeps no previous state.
 */
package com.dalvilio.tagmanager;

import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.provider.Settings.Secure;
import android.widget.Toast;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

final class LocationSaveTask extends AsyncTask<Void, Void, Void> {
  TagStore localStore = TagStore.getInstance();
  private boolean failed = false;
  final DialogLocationActivity activity;

  LocationSaveTask(DialogLocationActivity activity) {
    this.activity = activity;
  }

  // Resolves the tag's address to coordinates, then sends the tag to the server.
  private Void geocodeLocation() {
    Geocoder coder = new Geocoder(activity.appContext, Locale.getDefault());
    List<Address> addresses;

    try {
      // Asks for up to 15 matches but uses only the first. An empty list leaves the tag's latitude
      // and longitude as they were, and the upload still runs.
      addresses = coder.getFromLocationName(activity.tag.getAddress(), 15);
      if (addresses.size() > 0) {
        activity.tag.setLatitude(addresses.get(0).getLatitude());
        activity.tag.setLongitude(addresses.get(0).getLongitude());
      }
    } catch (IOException ex) {
      // A geocoder I/O error ends the task before any server call, so nothing is uploaded.
      failed = true;
      return null;
    }

    TagServerClient serverHandler = new TagServerClient(activity.appContext, Secure.getString(activity.getContentResolver(), Secure.ANDROID_ID));
    if (!serverHandler.updateTag(activity.tag))
      failed = true;
    return null;
  }

  protected final Void doInBackground(Void... params) {
    return geocodeLocation();
  }

  protected final void onPostExecute(Void unused) {
    super.onPostExecute(unused);

    if (failed) {
      String text = "Unable to write location to database";
      int duration = Toast.LENGTH_SHORT;
      Toast toast = Toast.makeText(activity.appContext, text, duration);
      toast.show();
    } else {
      TagStore tagStore = TagStore.getInstance();
      if (tagStore.saveTag(activity.tag)) {
        activity.finish();
      } else {
        String text = "Unable to update the tag locally";
        int duration = Toast.LENGTH_SHORT;
        Toast toast = Toast.makeText(activity.appContext, text, duration);
        toast.show();
      }
    }
  }

  protected final void onPreExecute() {

    activity.tag.setAddress(activity.locationEditText.getText().toString());
    super.onPreExecute();
  }
}
