package com.dalvilio.tagmanager;

/**
 * What the info screen's static map shows: the place, the zoom level (count, 0 to 18) and the
 * kind of map (state: 0 road map, 1 satellite).
 */
final class TagState
{
    double latitude;
    double longitude;
    int count;
    int state;

    TagState(double latitude, double longitude, int count, int state)
    {
        this.latitude = latitude;
        this.longitude = longitude;
        this.count = count;
        this.state = state;
    }
}
