/*
 * Handles a theme button becoming checked. It maps the button to a mode and stores the mode in the
 * view model's LiveData. It then saves the mode in the background and applies it at once as the
 * app's default night mode.
 */
package app.theme;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.ViewModelKt;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.selmedex.locationalarm.R;
import com.selmedex.locationalarm.ui.theme.ThemeActivity;

import app.locationalarm.repository.SaveNightModeAction;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class ThemeToggleListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final ThemeActivity activity;

    public ThemeToggleListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        // The group also calls back when a button is unchecked. Only the newly checked button is
        // acted on, so each switch is handled once.
        if (isChecked) {
            Context applicationContext = activity;
            // -1 follows the system, 1 is light, 2 is dark
            int themeId = -1;

            // Any id other than dark or light, including the follow-system button, keeps -1.
            if (checkedId == R.id.themeDarkModeButton)
                themeId = 2;
            else if (checkedId == R.id.themeLightModeButton)
                themeId = 1;

            ThemeViewModel themeViewModel = ThemeActivity.getThemeViewModel(this.activity);
            themeViewModel.themeMode.setValue(themeId);
            // The save runs on the IO dispatcher in the view model's scope, so it stays off the UI
            // thread and is cancelled if the view model is cleared.
            BuildersKt.launch(ViewModelKt.getViewModelScope(themeViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new SaveNightModeAction(applicationContext, themeId, null));
            // These values match AppCompatDelegate's MODE_NIGHT_FOLLOW_SYSTEM (-1), MODE_NIGHT_NO
            // (1) and MODE_NIGHT_YES (2).
            AppCompatDelegate.setDefaultNightMode(themeId);
        }
    }
}
