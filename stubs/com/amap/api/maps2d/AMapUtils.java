// Stand-in for AMap's 2D map SDK (a tile renderer), which cannot be had here: its distance helper,
// which is real: it hands on to android.location.Location.distanceBetween (the alarms depend on
// it).
package com.amap.api.maps2d;

import android.location.Location;

import com.amap.api.maps2d.model.LatLng;

public final class AMapUtils {

    private AMapUtils() {
    }

    /** The distance in metres between two points, on the WGS84 ellipsoid (Android's own sum). */
    public static float calculateLineDistance(LatLng from, LatLng to) {
        float[] results = new float[1];
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, results);
        return results[0];
    }
}
