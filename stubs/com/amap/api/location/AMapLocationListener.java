// Stand-in for AMap's location SDK (a GPS device plus AMap's positioning server), which cannot be
// had here: the callback through which AMapLocationClient hands each fix (or failure) on.
package com.amap.api.location;

/** Receives every fix of an {@link AMapLocationClient}, on the main thread. */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
