// Stand-in for AMap's 2D map SDK (a tile renderer), which cannot be had here: a marker kept on the
// map (nothing is drawn); a draggable one follows a touch that starts on it.
package com.amap.api.maps2d.model;

/** A marker on the map. */
public final class Marker {

    private LatLng position;
    private final boolean draggable;
    private final String title;
    private final String snippet;
    private final BitmapDescriptor icon;

    /** Made by AMap.addMarker. */
    public Marker(MarkerOptions options) {
        this.position = options.position;
        this.draggable = options.draggable;
        this.title = options.title;
        this.snippet = options.snippet;
        this.icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public boolean isDraggable() {
        return draggable;
    }
}
