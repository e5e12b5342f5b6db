/*
 * Covers theme handling across screens. The splash applies the stored NIGHT_MODE and then forwards
 * to AlarmsActivity. ThemeActivity saves and applies night-mode and palette choices, and the
 * alarms and about screens are drawn with the stored COLOR_THEME. State is shared through the
 * app's SharedPreferences, AppCompatDelegate's default night mode and Repository.colorTheme, so
 * the tests poll until a value lands and destroy screens before changing modes. tearDown resets
 * the night mode because it is static state that outlives a test.
 */
package com.selmedex.locationalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Looper;
import android.os.SystemClock;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.navigation.NavigationView;
import com.selmedex.locationalarm.ui.about.AboutActivity;
import com.selmedex.locationalarm.ui.alarms.AlarmsActivity;
import com.selmedex.locationalarm.ui.splash.SplashActivity;
import com.selmedex.locationalarm.ui.theme.ThemeActivity;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import app.locationalarm.repository.Repository;

// Native graphics: the legacy shapes make the toggle buttons' outlines very slow to compute.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeTest {

    @After
    public void tearDown() {
        // The default night mode is static AppCompatDelegate state, so without this reset one
        // test's mode would carry into the next.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        AppRunner.reset();
    }

    @Test
    public void splashAppliesTheStoredNightModeAndForwardsAfter400ms() throws Exception {
        // 2 is MODE_NIGHT_YES. commit writes synchronously, so the value is stored before the
        // splash reads it.
        prefs().edit().putInt("NIGHT_MODE", 2).commit();
        Intent launcher = AppRunner.app().getPackageManager().getLaunchIntentForPackage(AppRunner.app().getPackageName());
        // The creation time is the baseline for the 400 ms forward check below.
        long created = SystemClock.uptimeMillis();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        long end = System.currentTimeMillis() + 10_000;
        // Polls in wall-clock time with short sleeps, up to 10 s, until the stored mode takes
        // effect; the looper's clock stays put meanwhile.
        while (AppCompatDelegate.getDefaultNightMode() != 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); // runs the main thread without moving its clock
            Thread.sleep(10);
        }
        assertEquals(2, AppCompatDelegate.getDefaultNightMode());

        // Moves the clock to one millisecond before the 400 ms mark: if created is 1000 and now is
        // still 1000, this idles 399 ms to 1399, so nothing may have started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 399 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        // A one-element array lets the lambda store the popped intent, since a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        AppRunner.waitUntil(() -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null);
        assertEquals(AlarmsActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        splash.pause().stop().destroy(); // a live screen would be recreated by the next mode change
    }

    @Test
    public void nightModeChoiceIsShownSavedAndApplied() {
        // Nothing stored reads as -1: follow the system.
        ActivityController<ThemeActivity> theme = Robolectric.buildActivity(ThemeActivity.class).setup();
        // Mode values below follow AppCompatDelegate: 2 dark, 1 light, -1 follow system.
        AppRunner.waitUntil(() -> toggles(theme).getCheckedButtonId() == R.id.themeFollowSystemButton);

        choose(theme, R.id.themeDarkModeButton, 2);
        choose(theme, R.id.themeLightModeButton, 1);
        choose(theme, R.id.themeFollowSystemButton, -1);

        // A stored mode is shown by a fresh screen.
        theme.pause().stop().destroy();
        // The fresh screen must show the stored dark mode as its checked button.
        prefs().edit().putInt("NIGHT_MODE", 2).commit();
        AppCompatDelegate.setDefaultNightMode(2); // as the splash applies the stored mode at start
        ActivityController<ThemeActivity> again = Robolectric.buildActivity(ThemeActivity.class).setup();
        AppRunner.waitUntil(() -> toggles(again).getCheckedButtonId() == R.id.themeDarkModeButton);
        again.pause().stop().destroy();
    }

    @Test
    public void paletteChoiceIsSavedAndRecreatesTheAlarmsList() throws Exception {
        AppRunner.grantBasicPermissions();
        ActivityController<AlarmsActivity> alarms = AppRunner.launch();
        // Indigo is the primary colour before any palette is stored.
        assertEquals(color(R.color.indigo), primary(alarms.get()));
        NavigationView nav = alarms.get().findViewById(R.id.alarmsNavigitionView);
        // The theme menu item must start ThemeActivity for a result with request code 3.
        nav.getMenu().performIdentifierAction(R.id.navThemeButton, 0);
        ShadowActivity.IntentForResult opened = shadowOf(alarms.get()).getNextStartedActivityForResult();
        assertEquals(3, opened.requestCode);

        // ThemeActivity is built from the very intent the alarms screen started, so its result can
        // be sent back the same way.
        ActivityController<ThemeActivity> theme = Robolectric.buildActivity(ThemeActivity.class, opened.intent).setup();
        // Each colour view's tag holds the palette style resource that is saved when it is
        // clicked.
        assertEquals(R.style.ThemeOverlay_PrimaryPalette_Red, theme.get().findViewById(R.id.themeColorRed).getTag());
        theme.get().findViewById(R.id.themeColorRed).performClick();
        AppRunner.waitUntil(() -> prefs().getInt("COLOR_THEME", 0) == R.style.ThemeOverlay_PrimaryPalette_Red);
        shadowOf(Looper.getMainLooper()).idle(); // runs the recreate the click posted
        // The click also sets the static Repository.colorTheme, and the recreated screen's primary
        // colour becomes red.
        assertEquals(R.style.ThemeOverlay_PrimaryPalette_Red, (int) Repository.colorTheme);
        assertEquals(color(R.color.red), primary(theme.get()));
        int result = shadowOf(theme.get()).getResultCode();
        assertEquals(1, result);

        // The theme screen is destroyed before its result code 1 is delivered to the alarms
        // screen, with no data.
        theme.pause().stop().destroy();
        shadowOf(alarms.get()).receiveResult(opened.intent, result, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Receiving the result recreates the alarms screen under the red palette.
        assertEquals(color(R.color.red), primary(alarms.get()));
    }

    @Test
    public void aboutShowsItsLayoutUnderTheStoredPalette() {
        // The palette is stored before the screen is built, so the about screen must pick it up at
        // creation.
        prefs().edit().putInt("COLOR_THEME", R.style.ThemeOverlay_PrimaryPalette_Green).commit();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        List<String> texts = AppRunner.texts(about.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(about.getString(R.string.app_name)));
        assertTrue(texts.toString(), texts.contains(about.getString(R.string.about_text)));
        assertEquals(color(R.color.green), primary(about));
    }

    private static SharedPreferences prefs() {
        // The preferences file is named after the package; mode 0 is MODE_PRIVATE.
        return AppRunner.app().getSharedPreferences(AppRunner.app().getPackageName(), 0);
    }

    private static MaterialButtonToggleGroup toggles(ActivityController<ThemeActivity> theme) {
        return theme.get().findViewById(R.id.themeToggleGroup);
    }

    /** Clicks a night-mode button (on the screen as it is now) and waits until the mode is saved. */
    private static void choose(ActivityController<ThemeActivity> theme, int buttonId, int mode) {
        // The button is looked up on the current screen, because each mode change recreates it.
        theme.get().findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // runs the recreate the mode change posted
        AppRunner.waitUntil(() -> prefs().getInt("NIGHT_MODE", 0) == mode);
        // The saved value and the applied default night mode must match.
        assertEquals(mode, AppCompatDelegate.getDefaultNightMode());
        AppRunner.waitUntil(() -> toggles(theme).getCheckedButtonId() == buttonId);
    }

    private static int color(int id) {
        return AppRunner.app().getColor(id);
    }

    private static int primary(Activity activity) {
        // Resolves colorPrimary from the activity's current theme, so it reflects the palette
        // actually applied; the TypedArray must be recycled after use.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[] {R.attr.colorPrimary});
        int color = a.getColor(0, 0);
        a.recycle();
        return color;
    }
}
