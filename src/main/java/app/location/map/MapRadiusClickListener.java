/*
 * Handles two map buttons of MapFragment, reaching the AMap camera and marker through the
 * fragment's static accessors. Type 0 places the target at the camera centre and puts the stored
 * radius back on the circle and the slider. Type 1 moves the camera to the marker.
 */
package app.location.map;

import android.view.View;

import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.google.android.material.slider.Slider;
import com.selmedex.locationalarm.R;
import com.selmedex.locationalarm.ui.map.MapFragment;

public final class MapRadiusClickListener implements View.OnClickListener {
    public final int type;
    public final Object fragment;

    // type 0 moves the target to the camera centre and restores the radius, type 1 recentres on the marker
    @Override
    public final void onClick(View view) {
        int type = this.type;
        if (type != 0) {
            if (type == 1) {
                LatLng position = MapFragment.getMarker((MapFragment) this.fragment).getPosition();
                // changeLatLng moves only the centre and keeps the current zoom.
                MapFragment.getAMap((MapFragment) this.fragment).moveCamera(CameraUpdateFactory.changeLatLng(position));
                return;
            }
            throw null;
        }
        // target is the point at the centre of the current camera view.
        LatLng latLng = MapFragment.getAMap((MapFragment) this.fragment).getCameraPosition().target;
        MapFragment mapFragment = (MapFragment) this.fragment;
        MapFragment.moveTarget(mapFragment, latLng, false);
        ((MapFragment) this.fragment).getCircle().setRadius(((MapFragment) this.fragment).radius);
        Slider slider = (Slider) ((MapFragment) this.fragment).findCachedView(R.id.radiusSlider);
        slider.setValue((float) ((MapFragment) this.fragment).radius);
    }

    public MapRadiusClickListener(int type, Object fragment) {
        this.type = type;
        this.fragment = fragment;
    }
}
