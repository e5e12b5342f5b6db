/*
 * Shared helpers for the Robolectric tests. They launch the app through its launcher activity and
 * follow it to the alarms list, run the main looper until a condition holds, feed GPS fixes, and
 * find dialogs and shown texts. The app keeps state in statics that outlive a test's application,
 * so every test class calls reset() after each test.
 */
package com.selmedex.locationalarm;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selmedex.locationalarm.logic.dao.AppDatabase;
import com.selmedex.locationalarm.ui.alarms.AlarmsActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import app.location.alarm.registry.ActivityRegistry;
import app.permission.dialog.PermissionDialog;
import app.locationalarm.repository.Repository;

/** Starts the app the way the launcher does and waits for its background work. */
public final class AppRunner {

    /**
     * Static helpers only; never instantiated.
     */
    private AppRunner() {
    }

    /**
     * Forgets the process-wide state the app keeps in statics (database, cached palette, activity
     * list, AppCompat's list of live activities that a night-mode change recreates), which
     * Robolectric would otherwise carry into the next test: call it after each test.
     */
    public static void reset() {
        ((Collection<?>) ReflectionHelpers.getStaticField(AppCompatDelegate.class, "sActivityDelegates")).clear();
        // Closed before being dropped, so the file is released and the next use builds a new
        // database.
        if (AppDatabase.instance != null) {
            AppDatabase.instance.close();
            AppDatabase.instance = null;
        }
        // Screens then read the palette from preferences again, not a value cached by an earlier
        // test.
        Repository.colorTheme = null;
        ActivityRegistry.activityReferences.clear();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void grantBasicPermissions() {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Runs the main looper (and its clock) until the condition holds, for at most 30 s of real time. */
    public static void waitUntil(BooleanSupplier condition) {
        // The limit is wall-clock time, not the looper clock, which moves 50 ms each round
        // whatever the real time.
        long end = System.currentTimeMillis() + 30_000;
        // A condition that already holds returns at once, without idling the looper.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            // Runs every main-looper task due within the next 50 ms of simulated time, delayed
            // posts included.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The real pause lets background threads make progress, since the looper clock
                // does not drive them.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Launches the manifest's launcher activity and follows the activity it starts. */
    public static ActivityController<AlarmsActivity> launch() throws ClassNotFoundException {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Class<? extends Activity> launcherClass = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the launcher activity through create, start and resume until it is
        // visible.
        Activity splash = Robolectric.buildActivity(launcherClass, launcher).setup().get();
        // A one-element array, because the lambda cannot assign a local variable.
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the intent the splash started.
        waitUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        // Robolectric records started intents but launches nothing, so the next screen is built
        // from that intent.
        return Robolectric.buildActivity(AlarmsActivity.class, next[0]).setup();
    }

    /**
     * Feeds a GPS fix through the platform's LocationManager once the main looper's clock has moved
     * on by {@code after} (Robolectric drops fixes that come sooner than a request's interval).
     */
    public static void gpsFix(Duration after, double latitude, double longitude, float accuracy) {
        shadowOf(Looper.getMainLooper()).idleFor(after);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(accuracy);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(app().getSystemService(LocationManager.class)).simulateLocation(fix);
        // Runs the listener callbacks posted to the main looper before the caller acts again.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The permission dialog the activity shows, or null. */
    public static PermissionDialog permissionDialog(FragmentActivity activity) {
        // Scans only the activity's own fragment manager, not child fragments.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PermissionDialog) {
                return (PermissionDialog) fragment;
            }
        }
        return null;
    }

    /** Every text shown under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only the view's own visibility is checked. Buttons and switches are TextViews too, so
        // their labels count.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // Children are visited in index order after their parent.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
