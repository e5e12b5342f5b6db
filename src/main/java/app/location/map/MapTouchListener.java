/*
 * Reacts to any touch on the map by taking focus away from the search field.
 */
package app.location.map;

import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps2d.AMap;
import com.selmedex.locationalarm.R;
import com.selmedex.locationalarm.ui.map.MapFragment;

/**
 * Touching the map takes the focus from the search field, so SearchFocusListener hides the tips.
 */
public final class MapTouchListener implements AMap.OnMapTouchListener {
    public final MapFragment fragment;

    public MapTouchListener(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTouch(MotionEvent event) {
        View searchEditText = fragment.findCachedView(R.id.mapSearchPoiEditText);
        // The null check covers a lookup that finds no field. Clearing only a focused field avoids
        // firing focus listeners on every touch.
        if (searchEditText != null && searchEditText.hasFocus()) {
            searchEditText.clearFocus();
        }
    }
}
