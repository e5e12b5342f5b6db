/*
 * Mirrors the observed theme mode in the toggle group by checking its button: -1 for follow
 * system, 1 for light, 2 for dark.
 */
package app.theme;


import androidx.lifecycle.Observer;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.selmedex.locationalarm.R;
import com.selmedex.locationalarm.ui.theme.ThemeActivity;

public final class ThemeObserver<T> implements Observer<Integer> {
    public final ThemeActivity activity;

    public ThemeObserver(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Integer newThemeMode) {
        int buttonId;
        MaterialButtonToggleGroup toggleGroup;

        // Null or any other value returns before the group is touched, so the current selection
        // stays as it is.
        if ((newThemeMode != null && newThemeMode.intValue() == -1)) {
            toggleGroup = (MaterialButtonToggleGroup) activity.findCachedView(R.id.themeToggleGroup);
            buttonId = R.id.themeFollowSystemButton;
        } else if ((newThemeMode != null && newThemeMode.intValue() == 1)) {
            toggleGroup = (MaterialButtonToggleGroup) activity.findCachedView(R.id.themeToggleGroup);
            buttonId = R.id.themeLightModeButton;
        } else if ((newThemeMode != null && newThemeMode.intValue() == 2)) {
            toggleGroup = (MaterialButtonToggleGroup) activity.findCachedView(R.id.themeToggleGroup);
            buttonId = R.id.themeDarkModeButton;
        } else {
            return;
        }
        toggleGroup.check(buttonId);
    }
}
