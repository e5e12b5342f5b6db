// Stand-in for AMap's 2D map SDK (a tile renderer), which cannot be had here: a circle kept on the
// map (nothing is drawn).
package com.amap.api.maps2d.model;

/** A circle on the map: centre and radius in metres, as last set. */
public final class Circle {

    private LatLng center;
    private double radius;
    private final int fillColor;
    private final int strokeColor;

    /** Made by AMap.addCircle. */
    public Circle(CircleOptions options) {
        this.center = options.center;
        this.radius = options.radius;
        this.fillColor = options.fillColor;
        this.strokeColor = options.strokeColor;
    }

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }
}
