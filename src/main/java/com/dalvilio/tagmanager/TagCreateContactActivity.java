/*
 * Lets the person pick a contact with the system picker, keeps the contact's vCard stream and
 * shows the contact's display name, which validateInput requires. writeFields stores that name
 * under type 6. applyTagFields, called once the server has given the tag its id, starts a
 * VcardUploadTask with the stream and that id. A second pick replaces the stream of the first.
 */
package com.dalvilio.tagmanager;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.FileInputStream;

/**
 * Editor for contact tags, which use type code 6. The contact is picked as ContactPicker picks it;
 * once the server has given the tag its id, the contact's vCard is uploaded under that id.
 */
public class TagCreateContactActivity extends TagCreateBaseActivity {
	public TextView displayNameField;
	public EditText nameField;
	/**
	 * Set by onActivityResult, then handed to VcardUploadTask and cleared, so each pick is
	 * uploaded at most once.
	 */
	FileInputStream vcardStream;


	@Override
	public final void inflateLayout() {
		setContentView(R.layout.create_contact);
	}

	@Override
	public final void bindViews() {
		displayNameField = (TextView)findViewById(R.id.create_contact_displayname);
		nameField = (EditText)findViewById(R.id.create_contact_name);
		findViewById(R.id.create_contact_pick).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 1001 ties the picker's answer back to onActivityResult.
				startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 1001);
			}
		});
	}

	@Override
	protected void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);
		// A cancelled pick does not return RESULT_OK and changes nothing.
		if (reqCode == 1001 && resultCode == RESULT_OK) {
			try {
				// With managedQuery, closing the cursor is left to the activity.
				Cursor cursor = managedQuery(data.getData(), null, null, null, null);
				if (cursor.moveToFirst()) {
					// The lookup key names the contact in the vCard uri, and reading that uri
					// gives the contact as a vCard.
					String lookupKey = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));
					Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, lookupKey);
					// The stream is opened here and is only handed on later, in applyTagFields.
					vcardStream = getContentResolver().openAssetFileDescriptor(uri, "r").createInputStream();
					displayNameField.setText(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)));
				}
			} catch (Exception e) {
				// A failure is only logged; the screen shows no message.
				Log.e("TagManager", "Failed to get contact data", e);
			}
		}
	}

	@Override
	public final void populateFields(Tag2 tag) {
		displayNameField.setText(tag.getValue(6,"displayname"));
		nameField.setText(tag.getName());
	}

	@Override
	public final void resetFields(Tag2 tag) {
	}

	@Override
	public final ResultStatus validateInput() {
		ResultStatus status = new ResultStatus(true, null);
		// Checks the shown name, not the stream. A tag duplicated through populateFields therefore
		// passes with a name but no stream, and then uploads no vCard.
		if (displayNameField.length() <= 0) {
			status = new ResultStatus(false, "Please pick a contact");
		}
		return status;
	}

	@Override
	public final void writeFields(Tag2 tag) {
		// Id "0" and type 6 are always written. The "displayname" key is the one ContactPicker uses.
		tag.setId("0");
		tag.setName(nameField.getText().toString());
		tag.setType(6);
		tag.setValue(6, "displayname", displayNameField.getText().toString());
	}

	@Override
	public final void applyTagFields(Tag2 currentTag, TagStore store) {
		currentTag.setOwnerId(store.getOwnerId());
		currentTag.setName(nameField.getText().toString());
		// The tag has its id now: the picked contact's vCard is uploaded under it, once.
		if (vcardStream != null) {
			new VcardUploadTask(this, vcardStream, currentTag.getId()).execute();
			vcardStream = null;
		}
	}

}
