/*
 * Not a stand-in itself: clears what the NFC tag and geocoder stand-ins hold after every test, since
 * Robolectric never calls @Resetter on the shadows listed in robolectric.properties.
 */
package com.dalvilio.tagmanager.stubs;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

public final class StandInReset implements ShadowProvider {
    @Override
    public void reset(final ClassTracker classTracker) {
        ShadowNdef.reset();
        ShadowGeocoder.reset();
    }

    @Override
    public String[] getProvidedPackageNames() {
        // Provides no packages or shadows; its only work is reset.
        return new String[0];
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        return Collections.emptyList();
    }
}
