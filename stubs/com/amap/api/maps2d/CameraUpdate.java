// Stand-in for AMap's 2D map SDK (a tile renderer), which cannot be had here: a change of the
// camera (a new centre, or a new zoom), applied by AMap.moveCamera / animateCamera.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;

/** Made by {@link CameraUpdateFactory}. */
public final class CameraUpdate {

    /** New centre, or null to keep it. */
    private final LatLng target;
    /** New zoom, or NaN to keep it. */
    private final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    CameraPosition applyTo(CameraPosition current) {
        return new CameraPosition(target != null ? target : current.target,
                Float.isNaN(zoom) ? current.zoom : zoom);
    }
}
