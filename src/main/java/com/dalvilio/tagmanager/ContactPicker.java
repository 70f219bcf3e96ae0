/*
 * Lets the user pick a device contact and turns the current tag into a contact tag. onResume loads
 * the tag, remembers its stored display name and launches the system contact picker.
 * onActivityResult reads the chosen contact, saves the tag when it changed, and hands the
 * contact's vCard stream to ContactPickerSaveTask. uploadVcard posts such a stream as a multipart
 * form and reports whether the server sent back any text.
 */
package com.dalvilio.tagmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ContactPicker extends Activity {

	Tag2 tag;
	Context appContext;
	/**
	 * Display name the tag held when this screen resumed; compared with the picked name to decide
	 * whether anything changed.
	 */
	private String savedDisplayName;
	private String pickedDisplayName;

	/**
	 * Sends the stream as a single multipart part named uploadedfile, with filename plus ".vcf",
	 * and closes the stream once it is fully sent. Open and write errors are only logged; the
	 * result comes from reading the response afterwards.
	 */
	static boolean uploadVcard(FileInputStream instream, String filename) {
		HttpURLConnection vconn = null;
		// The part opens with "--" plus this boundary and the body ends with "--" plus the
		// boundary plus "--", so all three must match the value declared in Content-Type.
		String boundary = "*****";
		try
		{
			// ------------------ CLIENT REQUEST

			// Open a HTTP connection to the URL
			URL url = new URL(TagServerClient.address("/wservices/wst91r.php", "https://www.vcard-upload.example/wservices/wst91r.php"));
			vconn = (HttpURLConnection) url.openConnection();

			// Allow Inputs and Outputs
			vconn.setDoInput(true);
			vconn.setDoOutput(true);
			// Don't use a cached copy.
			vconn.setUseCaches(false);

			// Use a post method.
			vconn.setRequestMethod("POST");

			vconn.setRequestProperty("Connection", "Keep-Alive");

			vconn.setRequestProperty("Content-Type", "multipart/form-data;boundary="+boundary);

			DataOutputStream dos = new DataOutputStream(vconn.getOutputStream());

			dos.writeBytes("--" + boundary + "\r\n");

			dos.writeBytes("Content-Disposition: post-data; name=\"uploadedfile\";filename=\""
					+ filename + ".vcf\"" + "\r\n");

			dos.writeBytes("\r\n");
			// The stream is read to its end, whatever available() says: a pipe's available()
			// counts only the bytes that have arrived so far.
			byte[] buffer = new byte[4096];

			int bytesRead = instream.read(buffer, 0, buffer.length);
			while (bytesRead > 0)
			{
				dos.write(buffer, 0, bytesRead);
				bytesRead = instream.read(buffer, 0, buffer.length);
			}

			// send multipart form data necessary after file data...
			dos.writeBytes("\r\n");
			dos.writeBytes("--" + boundary + "--" + "\r\n");

			Log.e("Debug","File is written");
			instream.close();
			dos.flush();
			dos.close();

		}catch (MalformedURLException ex){
			Log.e("Debug", "error: " + ex.getMessage(), ex);
		}catch (IOException ioe){
			Log.e("Debug", "error: " + ioe.getMessage(), ioe);
		}

		//------------------ read the SERVER RESPONSE
		boolean postResult = false;
		// Any response line counts as success: postResult turns true on the first line read, while
		// an empty body or a read failure leaves it false.
		try {
			BufferedReader rd = new BufferedReader(new InputStreamReader(vconn.getInputStream()));
			while (rd.readLine() != null) {
				postResult = true;
			}
			rd.close();
			return postResult;
		} catch (IOException e) {
			Log.e("TagManager", "error: " + e.getMessage(), e);
		}
		return postResult;
	}

	@Override
	protected void onActivityResult(int reqCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// 1001 is the request code passed when the picker is started in onResume.
			switch (reqCode) {
			case 1001:
				try {
					Uri uri = data.getData();
					Cursor cursor = managedQuery(uri, null, null, null, null);
					if (cursor.moveToFirst()) {
						String lookupKey = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));
						pickedDisplayName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
						Uri vcardUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, lookupKey);
						FileInputStream instream = getContentResolver().openAssetFileDescriptor(vcardUri, "r").createInputStream();
						// 6 is the contact tag type
						if (tag.getType() != 6 || !savedDisplayName.equals(pickedDisplayName)) {
							tag.setType(6);
							tag.setValue(6, "displayname", pickedDisplayName);
							// The upload starts only after the tag is saved, and it gets the tag
							// id; clearing instream hands the stream to the task so the close
							// below does not run while the task still reads it.
							if (TagStore.getInstance().saveTag(tag)) {
								new ContactPickerSaveTask(ContactPicker.this, instream, tag.getId()).execute();
								instream = null;
							}
						}
						// A stream that no upload took is closed here.
						if (instream != null) {
							instream.close();
						}
					}
				} catch (Exception e) {
					Log.e("TagManager", "Failed to get email data", e);
				}
				break;
			default:
				break;
			}
		} else {
			Log.w("TagManager", "Warning: activity result not ok");
		}
		// The screen closes after every result, including a cancelled pick.
		this.finish();
		super.onActivityResult(reqCode, resultCode, data);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = getApplicationContext();

	}

	@Override
	protected void onResume() {
		// Both fields are set before the picker starts, so they are ready when the result arrives.
		tag = (Tag2)getIntent().getSerializableExtra("tag");
		savedDisplayName = tag.getValue(6, "displayname");
		super.onResume();

		Intent pickIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		startActivityForResult(pickIntent, 1001);
	}

}
