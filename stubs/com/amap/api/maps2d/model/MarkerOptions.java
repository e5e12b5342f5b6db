// Stand-in for AMap's 2D map SDK (a tile renderer), which cannot be had here: what a marker is
// added with.
package com.amap.api.maps2d.model;

/** Builder for {@link Marker}. */
public final class MarkerOptions {

    BitmapDescriptor icon;
    LatLng position;
    String snippet;
    String title;
    boolean draggable;

    public MarkerOptions() {
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    /** A draggable marker can be moved by a touch that starts on it (see MapView). */
    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }
}
