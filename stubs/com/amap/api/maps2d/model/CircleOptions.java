// Stand-in for AMap's 2D map SDK (a tile renderer), which cannot be had here: what a circle is
// added with.
package com.amap.api.maps2d.model;

/** Builder for {@link Circle}: centre, radius in metres, fill and stroke colours. */
public final class CircleOptions {

    LatLng center;
    double radius;
    int fillColor;
    int strokeColor;

    public CircleOptions() {
    }

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public CircleOptions strokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }
}
