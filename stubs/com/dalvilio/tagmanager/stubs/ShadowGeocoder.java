/*
 * Stand-in for the geocoding service behind android.location.Geocoder (Robolectric's own shadow blocks
 * and throws on the synchronous getFromLocationName). A test gives the places it knows with
 * addAddress(name, latitude, longitude); getFromLocationName answers those whose name contains the
 * asked text (ignoring case), at most maxResults of them; isPresent is true.
 */
package com.dalvilio.tagmanager.stubs;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Geocoder.class)
public class ShadowGeocoder {
    private static final List<Address> places = new ArrayList<Address>();

    public static synchronized void addAddress(String name, double latitude, double longitude) {
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, name);
        address.setFeatureName(name);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        places.add(address);
    }

    public static synchronized void reset() {
        places.clear();
    }

    @Implementation
    protected static boolean isPresent() {
        // Always true in this stub, whereas Android's Geocoder.isPresent is false on a device with
        // no geocoding service.
        return true;
    }

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        if (locationName == null) {
            throw new IllegalArgumentException("locationName == null");
        }
        String wanted = locationName.trim().toLowerCase(Locale.ROOT);
        List<Address> found = new ArrayList<Address>();
        synchronized (ShadowGeocoder.class) {
            for (Address address : places) {
                if (found.size() >= maxResults) {
                    break;
                }
                if (address.getAddressLine(0).toLowerCase(Locale.ROOT).contains(wanted)) {
                    found.add(address);
                }
            }
        }
        return found;
    }
}
