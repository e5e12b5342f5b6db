package app.theme;

import android.content.Context;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.selmedex.locationalarm.R;
import com.selmedex.locationalarm.ui.theme.ThemeActivity;

import j.b.k.j_2;
import j.b.k.k_2;

public final class ThemeToggleListener implements MaterialButtonToggleGroup.e {
    public final ThemeActivity activity;

    public ThemeToggleListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        // The group also reports the button being unchecked; only the newly checked button is
        // handled.
        if (isChecked) {
            Context applicationContext = activity;
            // -1 follows the system, 1 is light, 2 is dark
            int themeId = -1;

            if (checkedId == R.id.themeDarkModeButton)
                themeId = 2;
            else if (checkedId == R.id.themeLightModeButton)
                themeId = 1;

            ThemeViewModel themeViewModel = ThemeActivity.getThemeViewModel(this.activity);
            // Updates the view model before the value is saved and applied, so the observer sees
            // the new mode.
            themeViewModel.themeMode.j(themeId);
            k_2.i_2.E1(k_2.i_2.u1(themeViewModel), null, null, new SaveNightModeJob(applicationContext, themeId, null), 3, null);
            j_2.p(themeId);
        }
    }
}
