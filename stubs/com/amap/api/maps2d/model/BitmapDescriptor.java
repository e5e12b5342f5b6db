// Stand-in for AMap's 2D map SDK (a tile renderer), which cannot be had here: a marker icon, kept
// as the bitmap it was made from.
package com.amap.api.maps2d.model;

import android.graphics.Bitmap;

/** An icon for a marker. */
public final class BitmapDescriptor {

    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
