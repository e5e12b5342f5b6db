package app.location.map;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.Marker;
import com.selmedex.locationalarm.ui.map.MapFragment;

import j.b.k.k_2;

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
        // Only dragging acts: the circle's center follows the marker.
        if (marker != null) {
            k_2.i_2.K1(marker.getPosition().toString(), null, 1);
            // Keeps the radius circle drawn around the marker while it moves.
            fragment.getCircle().setCenter(marker.getPosition());
        }
    }
}
