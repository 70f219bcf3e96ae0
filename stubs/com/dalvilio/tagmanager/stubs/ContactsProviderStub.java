/*
 * Stand-in for the contacts app: a ContentProvider for com.android.contacts. A test adds contacts
 * with addContact(name, phone) and gets each one's content URI, the URI the contact picker hands
 * back. query answers _ID, LOOKUP_KEY and DISPLAY_NAME of that contact (or of all); openAssetFile
 * serves a contact's vCard (Contacts.CONTENT_VCARD_URI/<lookup key>), written from its name and phone
 * number, as the contacts app serves it: through a pipe (a named pipe in the app's cache, made with
 * mkfifo) that another thread fills, here in two writes a moment apart.
 */
package com.dalvilio.tagmanager.stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.ContactsContract;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class ContactsProviderStub extends ContentProvider {
    private static final String[] COLUMNS = {
        ContactsContract.Contacts._ID, ContactsContract.Contacts.LOOKUP_KEY, ContactsContract.Contacts.DISPLAY_NAME
    };

    // Each contact: id, lookup key, display name, phone number.
    private final List<String[]> contacts = new ArrayList<String[]>();

    public synchronized Uri addContact(String displayName, String phoneNumber) {
        String id = String.valueOf(contacts.size() + 1);
        contacts.add(new String[] { id, "lookup" + id, displayName, phoneNumber });
        return Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, id);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Ignores projection, selection, arguments and sort order and always returns these three
     * columns, where the contacts provider honours the projection it is given.
     */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        String id = uri.getPathSegments().size() > 1 ? uri.getLastPathSegment() : null;
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        for (String[] contact : contacts) {
            if (id == null || id.equals(contact[0])) {
                cursor.addRow(new Object[] { Long.valueOf(contact[0]), contact[1], contact[2] });
            }
        }
        return cursor;
    }

    @Override
    public synchronized AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String lookupKey = uri.getLastPathSegment();
        for (String[] contact : contacts) {
            if (contact[1].equals(lookupKey)) {
                File pipe = new File(getContext().getCacheDir(), lookupKey + "-" + System.nanoTime() + ".vcf");
                try {
                    if (new ProcessBuilder("mkfifo", pipe.getPath()).start().waitFor() != 0) {
                        throw new IOException("mkfifo failed");
                    }
                } catch (IOException | InterruptedException e) {
                    throw new FileNotFoundException(e.getMessage());
                }
                byte[] vcard = vcard(contact[2], contact[3]).getBytes(StandardCharsets.UTF_8);
                Thread writer = new Thread(() -> {
                    try (FileOutputStream out = new FileOutputStream(pipe)) {
                        out.write(vcard, 0, vcard.length / 2);
                        Thread.sleep(300);
                        out.write(vcard, vcard.length / 2, vcard.length - vcard.length / 2);
                    } catch (IOException | InterruptedException e) {
                        // The reader closed its end early.
                    }
                });
                writer.setDaemon(true);
                writer.start();
                return new AssetFileDescriptor(ParcelFileDescriptor.open(pipe, ParcelFileDescriptor.MODE_READ_ONLY),
                        0, AssetFileDescriptor.UNKNOWN_LENGTH);
            }
        }
        throw new FileNotFoundException("No contact " + lookupKey);
    }

    private static String vcard(String displayName, String phoneNumber) {
        return "BEGIN:VCARD\r\nVERSION:3.0\r\nFN:" + displayName + "\r\nN:" + displayName + ";;;;\r\nTEL;TYPE=CELL:"
                + phoneNumber + "\r\nEND:VCARD\r\n";
    }

    @Override
    public String getType(Uri uri) {
        return uri.getPathSegments().contains("as_vcard") ? ContactsContract.Contacts.CONTENT_VCARD_TYPE
                : ContactsContract.Contacts.CONTENT_ITEM_TYPE;
    }

    /**
     * Always throws, where the contacts provider adds the row; delete and update below throw the
     * same way.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("The contacts stand-in is read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The contacts stand-in is read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The contacts stand-in is read-only");
    }
}
