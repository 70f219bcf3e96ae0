/*
 * A mutable value holder for a map request: loadTagImage reads all four fields, and
 * TagInfoActivity changes latitude and longitude in place.
 */
package com.dalvilio.tagmanager;

/**
 * What the info screen's static map shows: the place, the zoom level (0 to 18) and the
 * kind of map (mapType: 0 road map, 1 satellite).
 */
final class TagState
{
    double latitude;
    double longitude;
    int zoom;
    int mapType;

    TagState(double latitude, double longitude, int zoom, int mapType)
    {
        this.latitude = latitude;
        this.longitude = longitude;
        this.zoom = zoom;
        this.mapType = mapType;
    }
}
