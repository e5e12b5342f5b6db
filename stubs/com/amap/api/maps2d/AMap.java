// Stand-in for AMap's 2D map SDK (a tile renderer), which cannot be had here. It renders no tiles;
// it keeps the camera, markers, circles, styles and listeners the app sets, turns MapView's
// touches into touch-listener calls, marker drags and pans, and, while my-location is on, hands
// Android's LocationManager GPS fixes to the my-location listener.
package com.amap.api.maps2d;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.Circle;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of one {@link MapView}.
 *
 * <p>Projection (used for marker drags and pans): Web Mercator with 256-pixel tiles, so the world
 * is {@code 256 * 2^zoom} view pixels wide; the camera target sits at the view's centre
 * ({@code width / 2, height / 2}). A point's screen position is the centre plus the difference of
 * its world-pixel coordinates from the target's:
 * {@code x = (lng + 180) / 360 * W}, {@code y = (1/2 - ln((1 + sin lat) / (1 - sin lat)) / (4 pi)) * W}.
 * At zoom 16 one pixel is about {@code 2.39 * cos(lat)} metres.
 *
 * <p>Touches (from MapView): every event goes first to the OnMapTouchListener. A DOWN within
 * {@link #MARKER_TOUCH_RADIUS_DP} dp of a draggable marker picks it up; each following MOVE puts
 * the marker at the touch point (the first MOVE calls onMarkerDragStart first) and calls
 * onMarkerDrag; UP puts it at the touch point and calls onMarkerDragEnd (CANCEL ends the drag where
 * it is). A DOWN elsewhere followed by MOVEs pans the camera with the finger. A DOWN then UP with no
 * MOVE changes nothing.
 */
public final class AMap {

    /** Touches this close (in dp) to a draggable marker's screen position pick it up. */
    public static final float MARKER_TOUCH_RADIUS_DP = 32f;
    /** Minimum time between my-location fixes asked of the GPS provider, in milliseconds. */
    public static final long MY_LOCATION_INTERVAL_MS = 2000L;

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 19f;
    /** The view before any camera change: central Beijing at zoom 10. */
    static final CameraPosition DEFAULT_CAMERA = new CameraPosition(new LatLng(39.90923, 116.397428), 10f);

    /** Receives every touch event of the map view. */
    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    /** Told when a draggable marker is picked up, moved and let go. */
    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    /** Receives each my-location fix while my-location is enabled. */
    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private static final String TAG = "AMap";

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private CameraPosition camera = DEFAULT_CAMERA;

    private OnMapTouchListener touchListener;
    private OnMarkerDragListener markerDragListener;
    private OnMyLocationChangeListener myLocationChangeListener;
    private MyLocationStyle myLocationStyle;

    // Touch state.
    private Marker pickedMarker;
    private boolean dragging;
    private float lastX;
    private float lastY;

    // My-location state: updates run while enabled, the view is not paused and not destroyed.
    private boolean myLocationEnabled;
    private boolean paused;
    private boolean destroyed;
    private boolean requesting;
    private final LocationListener myLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location fix) {
            OnMyLocationChangeListener listener = myLocationChangeListener;
            if (requesting && listener != null) {
                listener.onMyLocationChange(new Location(fix));
            }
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

    AMap(MapView view) {
        this.view = view;
    }

    // ---- camera ----

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition next = update.applyTo(camera);
        camera = new CameraPosition(next.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom)));
        view.invalidate();
    }

    /** Nothing is animated here: the camera is where the update puts it at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    // ---- overlays ----

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        // Circles are only kept in this list and nothing draws them, while the SDK's map draws
        // each circle it is given.
        circles.add(circle);
        view.invalidate();
        return circle;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        // The style is only stored: no location dot is drawn and the camera never follows a fix,
        // whereas the SDK's map draws the user's position in the given style.
        this.myLocationStyle = style;
    }

    /** Redraws the map view. */
    public void invalidate() {
        view.invalidate();
    }

    // ---- listeners ----

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        this.touchListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        this.markerDragListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        this.myLocationChangeListener = listener;
    }

    // ---- my location ----

    /**
     * On: asks LocationManager's GPS provider for fixes (every {@link #MY_LOCATION_INTERVAL_MS} ms,
     * on the main looper) and passes each to the OnMyLocationChangeListener; off: stops asking.
     * Updates also pause with MapView.onPause and stop for good with MapView.onDestroy. Without
     * ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION (which the platform would demand) no fixes come.
     */
    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
        updateMyLocationRequest();
    }

    void onResume() {
        paused = false;
        updateMyLocationRequest();
    }

    void onPause() {
        paused = true;
        updateMyLocationRequest();
    }

    void onDestroy() {
        destroyed = true;
        updateMyLocationRequest();
    }

    private void updateMyLocationRequest() {
        boolean want = myLocationEnabled && !paused && !destroyed;
        if (want == requesting) {
            return;
        }
        Context context = view.getContext().getApplicationContext();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (want) {
            try {
                if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    throw new SecurityException("no ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
                }
                requesting = true;
                manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MY_LOCATION_INTERVAL_MS,
                        0f, myLocationListener, Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException e) {
                // No permission or no GPS provider: the map shows no location, as the SDK does.
                requesting = false;
                Log.w(TAG, "my-location updates refused: " + e);
            }
        } else {
            requesting = false;
            manager.removeUpdates(myLocationListener);
        }
    }

    // ---- projection ----

    private double worldSize() {
        return 256.0 * Math.pow(2.0, camera.zoom);
    }

    private static double worldX(LatLng p, double size) {
        return (p.longitude + 180.0) / 360.0 * size;
    }

    private static double worldY(LatLng p, double size) {
        double lat = Math.max(-85.05112878, Math.min(85.05112878, p.latitude));
        double sin = Math.sin(Math.toRadians(lat));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
    }

    /** View coordinates of {@code p}; index 0 is x, 1 is y. */
    float[] toScreen(LatLng p) {
        double size = worldSize();
        LatLng t = camera.target;
        return new float[] {
            (float) (view.getWidth() / 2.0 + worldX(p, size) - worldX(t, size)),
            (float) (view.getHeight() / 2.0 + worldY(p, size) - worldY(t, size))
        };
    }

    /** The point under view coordinates ({@code x}, {@code y}). */
    LatLng fromScreen(float x, float y) {
        double size = worldSize();
        LatLng t = camera.target;
        double wx = worldX(t, size) + x - view.getWidth() / 2.0;
        double wy = worldY(t, size) + y - view.getHeight() / 2.0;
        double lng = wx / size * 360.0 - 180.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / size))));
        return new LatLng(lat, lng);
    }

    // ---- touches (from MapView) ----

    void onTouch(MotionEvent event) {
        OnMapTouchListener listener = touchListener;
        if (listener != null) {
            listener.onTouch(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pickedMarker = markerAt(x, y);
                dragging = false;
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pickedMarker != null) {
                    if (!dragging) {
                        dragging = true;
                        if (markerDragListener != null) {
                            markerDragListener.onMarkerDragStart(pickedMarker);
                        }
                    }
                    pickedMarker.setPosition(fromScreen(x, y));
                    if (markerDragListener != null) {
                        markerDragListener.onMarkerDrag(pickedMarker);
                    }
                } else {
                    // Pan: the point under the finger stays under it.
                    LatLng target = fromScreen(view.getWidth() / 2f - (x - lastX),
                            view.getHeight() / 2f - (y - lastY));
                    camera = new CameraPosition(target, camera.zoom);
                }
                lastX = x;
                lastY = y;
                view.invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pickedMarker != null && dragging) {
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        pickedMarker.setPosition(fromScreen(x, y));
                    }
                    if (markerDragListener != null) {
                        markerDragListener.onMarkerDragEnd(pickedMarker);
                    }
                    view.invalidate();
                }
                pickedMarker = null;
                dragging = false;
                break;
            // Second fingers (POINTER_DOWN and POINTER_UP) fall here and are ignored, so a pinch
            // does not zoom and MOVE pans by the first pointer's travel; the SDK's map zooms with
            // a pinch.
            default:
                break;
        }
    }

    /** The last-added draggable marker within reach of (x, y), or null. */
    private Marker markerAt(float x, float y) {
        float reach = MARKER_TOUCH_RADIUS_DP * view.getResources().getDisplayMetrics().density;
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (!marker.isDraggable() || marker.getPosition() == null) {
                continue;
            }
            float[] at = toScreen(marker.getPosition());
            float dx = at[0] - x;
            float dy = at[1] - y;
            if (dx * dx + dy * dy <= reach * reach) {
                return marker;
            }
        }
        return null;
    }
}
