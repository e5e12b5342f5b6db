// Stand-in for AMap's location SDK (a GPS device plus AMap's positioning server), which cannot be
// had here: hands on to Android's LocationManager (GPS_PROVIDER). Each platform fix reaches the
// listener as an AMapLocation with error code 0; a refusal (no permission, no GPS provider)
// reaches it as an AMapLocation with a non-zero error code. No network is used.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Asks {@link LocationManager#GPS_PROVIDER} for fixes every {@link
 * AMapLocationClientOption#getInterval()} ms (minimum distance 0), on the main looper, between
 * {@link #startLocation()} and {@link #stopLocation()}. Under Robolectric, fixes are fed with
 * {@code shadowOf(locationManager).simulateLocation(gpsFix)} and arrive when the main looper runs;
 * the shadow drops a fix that comes sooner than the interval after the last one, so a test
 * advances the clock between fixes (for example {@code shadowOf(getMainLooper()).idleFor(...)}).
 *
 * <p>Without ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION the platform would refuse the request
 * with a SecurityException; the client checks that first (so that a host which does not enforce
 * permissions, such as Robolectric, refuses the same way) and hands on an AMapLocation with
 * {@link AMapLocation#ERROR_CODE_FAILURE_LOCATION_PERMISSION}.
 */
public class AMapLocationClient {

    private static final String TAG = "AMapLocationClient";

    private final Context context;
    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean requesting;

    private final LocationListener platformListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location fix) {
            if (!requesting) {
                return;
            }
            if (option.isOnceLocation()) {
                stopLocation();
            }
            deliver(new AMapLocation(fix));
        }

        // Android before API 30 has no defaults for these three.
        @Override
        public void onStatusChanged(String provider, int status, android.os.Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Takes effect at the next {@link #startLocation()}. */
    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * (Re)starts GPS updates with the current option's interval; calling it again while running
     * replaces the request, so a changed interval takes effect.
     */
    public void startLocation() {
        if (locationManager == null) {
            deliverLater(new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_NOGPSPROVIDER));
            return;
        }
        try {
            if (requesting) {
                locationManager.removeUpdates(platformListener);
                requesting = false;
            }
            if (!hasLocationPermission(context)) {
                throw new SecurityException("no ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
            }
            requesting = true;
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    Math.max(0L, option.getInterval()), 0f, platformListener, Looper.getMainLooper());
        } catch (SecurityException e) {
            requesting = false;
            Log.w(TAG, "GPS updates refused: " + e);
            deliverLater(new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION));
        } catch (IllegalArgumentException e) {
            // The platform has no GPS provider.
            requesting = false;
            Log.w(TAG, "GPS updates refused: " + e);
            deliverLater(new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_NOGPSPROVIDER));
        }
    }

    public void stopLocation() {
        if (requesting) {
            requesting = false;
            if (locationManager != null) {
                locationManager.removeUpdates(platformListener);
            }
        }
    }

    /** Stops updates and forgets the listener; the client is not used again. */
    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** What the platform asks of an app that requests GPS updates. */
    static boolean hasLocationPermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void deliver(AMapLocation location) {
        AMapLocationListener current = listener;
        if (current != null) {
            current.onLocationChanged(location);
        }
    }

    /** Failures arrive like fixes: later, on the main thread. */
    private void deliverLater(final AMapLocation location) {
        mainHandler.post(() -> deliver(location));
    }
}
