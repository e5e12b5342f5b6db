// Stand-in for AMap's 2D map SDK (a tile renderer), which cannot be had here: a plain view that
// draws only a background colour, holds one AMap, and hands its touch events to it.
package com.amap.api.maps2d;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;

/**
 * The map view (usable in XML layouts). Its owner forwards the lifecycle: onCreate, onResume,
 * onPause, onDestroy, onSaveInstanceState. Touch events (dispatchTouchEvent / onTouchEvent) go to
 * the map: see {@link AMap} for the projection and the drag rules.
 */
public class MapView extends FrameLayout {

    /** A light land colour, so the map's area shows. */
    static final int BACKGROUND_COLOR = 0xFFEDE9E1;

    private static final String KEY_LATITUDE = "com.amap.api.maps2d.MapView.latitude";
    private static final String KEY_LONGITUDE = "com.amap.api.maps2d.MapView.longitude";
    private static final String KEY_ZOOM = "com.amap.api.maps2d.MapView.zoom";

    private AMap map;

    public MapView(Context context) {
        super(context);
        setBackgroundColor(BACKGROUND_COLOR);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(BACKGROUND_COLOR);
    }

    /** Creates the map; restores the camera that onSaveInstanceState stored, if any. */
    public void onCreate(Bundle savedInstanceState) {
        AMap created = getMap();
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_LATITUDE)) {
            created.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(
                    savedInstanceState.getDouble(KEY_LATITUDE), savedInstanceState.getDouble(KEY_LONGITUDE))));
            created.moveCamera(CameraUpdateFactory.zoomTo(savedInstanceState.getFloat(KEY_ZOOM)));
        }
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    public void onResume() {
        getMap().onResume();
    }

    public void onPause() {
        getMap().onPause();
    }

    public void onDestroy() {
        getMap().onDestroy();
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState != null && map != null) {
            CameraPosition camera = map.getCameraPosition();
            outState.putDouble(KEY_LATITUDE, camera.target.latitude);
            outState.putDouble(KEY_LONGITUDE, camera.target.longitude);
            outState.putFloat(KEY_ZOOM, camera.zoom);
        }
    }

    /** Every touch goes to the map (touch listener, marker drag, pan); the view keeps the gesture. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        getMap().onTouch(event);
        return true;
    }
}
