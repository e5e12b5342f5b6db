// Stand-in for AMap's location SDK (a GPS device plus AMap's positioning server), which cannot be
// had here: a fix as AMapLocationClient hands it on, a copy of the platform's android.location
// Location plus an error code (0 for a real fix).
package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;

/**
 * One result of {@link AMapLocationClient}: either a copy of a platform fix ({@code getErrorCode()
 * == 0}) or a failure with a non-zero error code and no position.
 */
public class AMapLocation extends Location {

    /** A real fix. */
    public static final int LOCATION_SUCCESS = 0;
    /** The platform refused the request: the app lacks a location permission. */
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    /** The platform has no GPS provider to ask (or refused it for another reason). */
    public static final int ERROR_CODE_FAILURE_NOGPSPROVIDER = 13;

    /** The GPS quality of a fix could not be judged (no accuracy, or no fix at all). */
    public static final int GPS_ACCURACY_UNKNOWN = -1;
    /** The fix's accuracy radius is larger than {@link #GOOD_ACCURACY_METRES}. */
    public static final int GPS_ACCURACY_BAD = 0;
    /** The fix's accuracy radius is at most {@link #GOOD_ACCURACY_METRES}. */
    public static final int GPS_ACCURACY_GOOD = 1;
    /** The largest accuracy radius, in metres, that still counts as a good fix. */
    public static final float GOOD_ACCURACY_METRES = 30f;

    private final int errorCode;

    /** A successful fix: copies every field of {@code fix}. */
    AMapLocation(Location fix) {
        super(fix);
        this.errorCode = LOCATION_SUCCESS;
    }

    /** A failure: no position, only the error code. */
    AMapLocation(int errorCode) {
        super(LocationManager.GPS_PROVIDER);
        this.errorCode = errorCode;
    }

    /** 0 for a real fix, otherwise one of the ERROR_CODE_* constants. */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Judged from this fix alone: {@link #GPS_ACCURACY_UNKNOWN} for a failure or a fix without
     * accuracy, {@link #GPS_ACCURACY_GOOD} when the accuracy radius is at most
     * {@link #GOOD_ACCURACY_METRES}, {@link #GPS_ACCURACY_BAD} otherwise.
     */
    public int getGpsAccuracyStatus() {
        if (errorCode != LOCATION_SUCCESS || !hasAccuracy()) {
            return GPS_ACCURACY_UNKNOWN;
        }
        return getAccuracy() <= GOOD_ACCURACY_METRES ? GPS_ACCURACY_GOOD : GPS_ACCURACY_BAD;
    }
}
