/*
 * Keeps the map circle centred on a marker while it is dragged. Only the in-progress drag callback
 * acts; the start and end callbacks do nothing.
 */
package app.location.map;

import android.util.Log;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.Marker;
import com.selmedex.locationalarm.ui.map.MapFragment;

public final class MarkerDragListener implements AMap.OnMarkerDragListener {
    public final MapFragment fragment;

    public MarkerDragListener(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
    }

    @Override
    public void onMarkerDrag(Marker marker) {
        if (marker != null) {
            Log.d("LocationAlarm", marker.getPosition().toString());
            // The circle is recentred on every drag step, so it follows the marker all the way
            // instead of jumping to it when the drag ends.
            fragment.getCircle().setCenter(marker.getPosition());
        }
    }
}
