// Stand-in for AMap's 2D map SDK (a tile renderer), which cannot be had here: how the my-location
// dot would be drawn (kept; nothing is drawn).
package com.amap.api.maps2d.model;

/** Builder kept by AMap.setMyLocationStyle. */
public final class MyLocationStyle {

    private int myLocationType;
    private int strokeColor;
    private int radiusFillColor;

    public MyLocationStyle() {
    }

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        this.radiusFillColor = color;
        return this;
    }
}
