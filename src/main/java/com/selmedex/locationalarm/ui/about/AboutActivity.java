/*
 * Shows the about page under the user's saved color theme, drawn edge to edge behind a transparent
 * status bar.
 */
package com.selmedex.locationalarm.ui.about;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.selmedex.locationalarm.R;

import app.locationalarm.repository.Repository;

public final class AboutActivity extends AppCompatActivity {
    @Override
    public void onCreate(final Bundle bundle) {

        /* 读取主题并缓存 */
        int colorTheme;
        // Repository.colorTheme is a process-wide cache shared with the other activities, so
        // preferences are read only on the first miss. Later screens in the same process then
        // reuse that value.
        final Number cachedColorTheme = Repository.colorTheme;
        if (cachedColorTheme != null) {
            colorTheme = cachedColorTheme.intValue();
        } else {
            // Mode 0 is MODE_PRIVATE, and the file is named after the package, the same one
            // AlarmsActivity reads. If no COLOR_THEME is stored, the default palette style is
            // used.
            final SharedPreferences sharedPreferences = this.getSharedPreferences(this.getPackageName(), 0);
            colorTheme = sharedPreferences.getInt("COLOR_THEME", R.style.ThemeOverlay_PrimaryPalette_Default);
            Repository.colorTheme = colorTheme;
        }
        // The theme must be set before super.onCreate and setContentView, or the inflated views
        // keep the manifest theme.
        this.setTheme(colorTheme);
        super.onCreate(bundle);
        final Window window = this.getWindow();
        final View decorView = window.getDecorView();
        /* 布局延伸到状态栏下方 */
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        final Window window2 = this.getWindow();
        /* 透明状态栏 */
        window2.setStatusBarColor(0);
        this.setContentView(R.layout.activity_about);
    }
}
