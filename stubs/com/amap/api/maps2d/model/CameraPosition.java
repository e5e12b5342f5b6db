// Stand-in for AMap's 2D map SDK (a tile renderer), which cannot be had here: where the map looks.
package com.amap.api.maps2d.model;

/** The point at the centre of the map view and the zoom level. */
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    @Override
    public String toString() {
        return "CameraPosition{target=" + target + ", zoom=" + zoom + "}";
    }
}
