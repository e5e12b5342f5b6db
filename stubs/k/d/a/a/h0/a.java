// Stand-in for com.google.android.material.slider.Slider.OnChangeListener (Material 1.2.1).
package k.d.a.a.h0;

import com.google.android.material.slider.Slider;

/** Slider.OnChangeListener under its short name: implementers write {@code a}, and onValueChange calls it. */
public interface a extends Slider.OnChangeListener {
    /** onValueChange(slider, value, fromUser); {@code slider} is the Slider. */
    void a(Object slider, float value, boolean fromUser);

    @Override
    default void onValueChange(Slider slider, float value, boolean fromUser) {
        a(slider, value, fromUser);
    }
}
