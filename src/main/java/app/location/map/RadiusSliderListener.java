/*
 * Applies the slider value as the circle's radius in metres, shows it in the radius label and
 * redraws the map.
 */
package app.location.map;

import android.widget.TextView;

import com.google.android.material.slider.Slider;
import com.selmedex.locationalarm.R;
import com.selmedex.locationalarm.ui.map.MapFragment;

public final class RadiusSliderListener implements Slider.OnChangeListener {
    public final MapFragment fragment;

    public RadiusSliderListener(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueChange(Slider slider, float value, boolean fromUser) {
        fragment.getCircle().setRadius(value);
        TextView radiusTextView = (TextView) fragment.findCachedView(R.id.radiusTextView);
        // The float is printed as is, so a value of 150 reads as "150.0m".
        radiusTextView.setText(value + "m");
        // Without this redraw the resized circle may not show until the map next repaints.
        MapFragment.getAMap(fragment).invalidate();
    }
}
