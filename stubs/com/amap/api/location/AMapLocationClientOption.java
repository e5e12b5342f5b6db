// Stand-in for AMap's location SDK (a GPS device plus AMap's positioning server), which cannot be
// had here: the options of an AMapLocationClient. Only the interval (and once-location) change
// what the stand-in client does; the others are kept but have no effect, since the client always
// asks Android's GPS provider and never a server.
package com.amap.api.location;

/** Options for {@link AMapLocationClient}. */
public class AMapLocationClientOption {

    /** How a fix is obtained. The stand-in always uses the GPS provider, whatever the mode. */
    public enum AMapLocationMode {
        Hight_Accuracy,
        Battery_Saving,
        Device_Sensors
    }

    /** How the positioning server would be reached. The stand-in reaches no server. */
    public enum AMapLocationProtocol {
        HTTP,
        HTTPS
    }

    /** Process-wide, like the SDK's: set for every client at once. Has no effect here. */
    private static volatile AMapLocationProtocol locationProtocol = AMapLocationProtocol.HTTP;

    private long interval = 2000L;
    private boolean onceLocation;
    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private boolean gpsFirst;
    private long httpTimeOut = 30000L;
    private boolean needAddress = true;
    private boolean onceLocationLatest;
    private boolean sensorEnable;
    private boolean wifiScan = true;
    private boolean locationCacheEnable = true;

    public AMapLocationClientOption() {
    }

    /** Minimum time between fixes, in milliseconds (the LocationManager request's minTime). */
    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    /** When true the client stops itself after the first fix it hands on. */
    public void setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
    }

    boolean isOnceLocation() {
        // Package-private in this stub, while the SDK's option exposes isOnceLocation publicly.
        return onceLocation;
    }

    public void setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setGpsFirst(boolean gpsFirst) {
        this.gpsFirst = gpsFirst;
    }

    public void setHttpTimeOut(long httpTimeOut) {
        this.httpTimeOut = httpTimeOut;
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setOnceLocationLatest(boolean onceLocationLatest) {
        this.onceLocationLatest = onceLocationLatest;
    }

    public static void setLocationProtocol(AMapLocationProtocol protocol) {
        locationProtocol = protocol;
    }

    public void setSensorEnable(boolean sensorEnable) {
        this.sensorEnable = sensorEnable;
    }

    public void setWifiScan(boolean wifiScan) {
        this.wifiScan = wifiScan;
    }

    public void setLocationCacheEnable(boolean locationCacheEnable) {
        this.locationCacheEnable = locationCacheEnable;
    }
}
