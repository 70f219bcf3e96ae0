/*
 * Stand-in for an NFC tag: a Robolectric shadow of android.nfc.tech.Ndef, through which the app writes tags.
 * Instead of a radio it keeps each tag's written NDEF message in memory, by tag id, and refuses a write to a
 * read-only tag or of a message larger than the tag. A test makes a tag with newTag(), can make it read-only
 * or small before it is touched, and reads back what was written and whether it was made read-only.
 */
package com.dalvilio.tagmanager.stubs;

import android.nfc.FormatException;
import android.nfc.NdefMessage;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBasicTagTechnology;

@Implements(Ndef.class)
public class ShadowNdef extends ShadowBasicTagTechnology {
    // What each tag holds, by tag id.
    private static final Map<String, Contents> TAGS = new HashMap<>();
    private static int lastId;

    @RealObject
    private Ndef realNdef;

    private static final class Contents {
        NdefMessage message;
        boolean writable;
        int maxSize;
    }

    /** A new NDEF tag, writable, holding up to 144 bytes (an NTAG213's user memory). */
    public static synchronized Tag newTag() {
        final Bundle extras = new Bundle();
        extras.putInt(Ndef.EXTRA_NDEF_MAXLENGTH, 144);
        extras.putInt(Ndef.EXTRA_NDEF_CARDSTATE, Ndef.NDEF_MODE_READ_WRITE);
        extras.putInt(Ndef.EXTRA_NDEF_TYPE, Ndef.TYPE_2);
        final byte[] id = { 4, 0, 0, 0, 0, 0, (byte) (++lastId >> 8), (byte) lastId };
        return Tag.createMockTag(id, new int[] { TagTechnology.NDEF }, new Bundle[] { extras }, lastId);
    }

    public static synchronized void setReadOnly(final Tag tag) {
        contents(tag).writable = false;
    }

    public static synchronized void setMaxSize(final Tag tag, final int bytes) {
        contents(tag).maxSize = bytes;
    }

    /** The message last written to the tag, or null. */
    public static synchronized NdefMessage getWritten(final Tag tag) {
        return contents(tag).message;
    }

    public static synchronized boolean isReadOnly(final Tag tag) {
        return !contents(tag).writable;
    }

    public static synchronized void reset() {
        TAGS.clear();
    }

    // A tag first seen starts as its tech extras describe it.
    private static Contents contents(final Tag tag) {
        final String key = Arrays.toString(tag.getId());
        Contents contents = TAGS.get(key);
        if (contents == null) {
            final Bundle extras = tag.getTechExtras(TagTechnology.NDEF);
            contents = new Contents();
            contents.maxSize = extras.getInt(Ndef.EXTRA_NDEF_MAXLENGTH);
            contents.writable = extras.getInt(Ndef.EXTRA_NDEF_CARDSTATE) == Ndef.NDEF_MODE_READ_WRITE;
            TAGS.put(key, contents);
        }
        return contents;
    }

    private void checkConnected() {
        if (!isConnected()) {
            throw new IllegalStateException("Call connect() first!");
        }
    }

    @Implementation
    protected boolean isWritable() {
        synchronized (ShadowNdef.class) {
            // Reads the flag this stub keeps, so setReadOnly and makeReadOnly show here; Android's
            // Ndef.isWritable reports only the card state the tag's extras gave at discovery.
            return contents(realNdef.getTag()).writable;
        }
    }

    @Implementation
    protected int getMaxSize() {
        synchronized (ShadowNdef.class) {
            return contents(realNdef.getTag()).maxSize;
        }
    }

    @Implementation
    protected void writeNdefMessage(final NdefMessage message) throws IOException, FormatException {
        checkConnected();
        synchronized (ShadowNdef.class) {
            final Contents contents = contents(realNdef.getTag());
            if (!contents.writable) {
                throw new IOException("Tag is read-only");
            }
            if (message.toByteArray().length > contents.maxSize) {
                throw new IOException("Tag is too small");
            }
            contents.message = message;
        }
    }

    @Implementation
    protected boolean makeReadOnly() throws IOException {
        checkConnected();
        synchronized (ShadowNdef.class) {
            contents(realNdef.getTag()).writable = false;
        }
        // Always true in this stub, unlike Android's Ndef.makeReadOnly, which returns false when
        // the tag cannot be made read-only.
        return true;
    }
}
