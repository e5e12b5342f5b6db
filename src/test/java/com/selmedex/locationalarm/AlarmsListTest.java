/*
 * Robolectric tests of the alarms list screen as the launcher starts it. start() waits for the
 * single card of the sample alarm stored on first launch. Each test then acts on views or the view
 * model and checks shown texts, stored rows through count(), and the activities and services
 * started. Writes run in the background and reach the list through LiveData, so every check after
 * an action waits with waitUntil.
 */
package com.selmedex.locationalarm;

import static com.selmedex.locationalarm.AppRunner.texts;
import static com.selmedex.locationalarm.AppRunner.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.selmedex.locationalarm.background.AlarmService;
import com.selmedex.locationalarm.logic.dao.AppDatabase;
import com.selmedex.locationalarm.ui.about.AboutActivity;
import com.selmedex.locationalarm.ui.alarms.AlarmsActivity;
import com.selmedex.locationalarm.ui.location.LocationsActivity;
import com.selmedex.locationalarm.ui.theme.ThemeActivity;

import java.time.Duration;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

import app.model.Alarm;
import app.model.Location;

@RunWith(RobolectricTestRunner.class)
public class AlarmsListTest {

    /**
     * Set by start(), which every test calls first.
     */
    private ActivityController<AlarmsActivity> controller;
    private AlarmsActivity activity;
    private RecyclerView list;

    /**
     * Clears the app's statics, so the next test gets a new database and a new first launch.
     */
    @After
    public void tearDown() {
        AppRunner.reset();
    }

    @Test
    public void cardsShowEveryStoredAlarmAndTheServiceStartsWhileOneIsOn() throws Exception {
        start();
        // The sample alarm is off, so launching alone starts no service.
        assertNull(shadowOf(AppRunner.app()).getNextStartedService());
        // Id 0 lets the insert generate an id, and true makes the alarm on, which later starts the
        // service.
        activity.getViewModel().addAlarm(new Alarm(new Location("Office", 1.0, 2.0, 250.0, 0L), "Keys", true, 2, 1, 4000L, 0L));
        waitUntil(() -> list.getChildCount() == 2);

        // The sample card is expected first and the new alarm second.
        List<String> sample = texts(list.getChildAt(0)), office = texts(list.getChildAt(1));
        // Radius 250.0 shows as 250.0m, and the alarm built with 2 as its fourth argument shows
        // the exit-trigger text.
        assertTrue(office.toString(), office.containsAll(List.of("Office", "250.0m", "Keys", activity.getString(R.string.trigger_on_exit))));
        assertTrue(sample.contains(activity.getString(R.string.trigger_on_entry)));
        assertTrue(switchAt(1).isChecked());
        assertFalse(switchAt(0).isChecked());
        assertEquals(AlarmService.class.getName(), shadowOf(AppRunner.app()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void firstLaunchStoresTheSamplePlaceAndAlarmOnce() throws Exception {
        start();
        waitUntil(() -> count("Location") == 1 && count("Alarm") == 1);
        activity.getViewModel().deleteAlarm(activity.getViewModel().alarmList.get(0));
        waitUntil(() -> count("Alarm") == 0 && list.getChildCount() == 0);
        // SystemClock follows the looper clock, which waitUntil moves 50 ms per round, so about 2
        // s of app time pass here.
        long end = SystemClock.uptimeMillis() + 2000;
        waitUntil(() -> SystemClock.uptimeMillis() > end);
        // The deleted sample has not come back, and its place was kept.
        assertEquals(0, count("Alarm"));
        assertEquals(1, count("Location"));
    }

    @Test
    public void switchSavesTheStateAndShowsAlarmOn() throws Exception {
        // Background location must be granted for the switch to turn the alarm on.
        shadowOf(AppRunner.app()).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        start();
        switchAt(0).performClick();
        // count pastes its argument after from, so this counts only the alarms that are on.
        waitUntil(() -> count("Alarm where alarmOn = 1") == 1 && shown(R.string.ALARM_ON));
        switchAt(0).performClick();
        waitUntil(() -> count("Alarm where alarmOn = 0") == 1);
    }

    @Test
    public void switchWithoutBackgroundLocationAsksForItAndStaysOff() throws Exception {
        start();
        switchAt(0).performClick();
        // Asking for background location shows a PermissionDialog whose required flag is false.
        waitUntil(() -> AppRunner.permissionDialog(activity) != null && !AppRunner.permissionDialog(activity).required);
        // Without the permission the switch reverts, and no alarm is stored as on.
        assertFalse(switchAt(0).isChecked());
        assertFalse(shown(R.string.ALARM_ON));
        assertEquals(0, count("Alarm where alarmOn = 1"));
    }

    @Test
    public void longPressThenDeleteRemovesTheAlarm() throws Exception {
        start();
        list.getChildAt(0).findViewById(R.id.alarmItemCard).performLongClick();
        waitUntil(() -> shown(R.string.CONFIRM_DELETE));
        // snackbar_action is the Material library's id for the snackbar's button, here the delete
        // confirmation.
        root().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        waitUntil(() -> count("Alarm") == 0 && list.getChildCount() == 0);
    }

    @Test
    public void gpsButtonShowsTheStatusOfTheLastFix() throws Exception {
        start();
        View gps = find(activity.findViewById(R.id.alarmsBottomBar), v -> v instanceof ImageButton);
        gps.performClick();
        waitUntil(() -> shown(R.string.GPS_UNKNOWN));
        // After a fix of accuracy 5 the status reads good; after one of 200 it reads bad.
        fix(5f);
        gps.performClick();
        waitUntil(() -> shown(R.string.GPS_GOOD));
        fix(200f);
        gps.performClick();
        waitUntil(() -> shown(R.string.GPS_BAD));
    }

    @Test
    public void homeOpensTheDrawerAndMenusOpenTheirScreens() throws Exception {
        start();
        DrawerLayout drawer = activity.findViewById(R.id.alarmsDrawer);
        // The first ImageButton in the toolbar, which is the navigation icon.
        find(activity.findViewById(R.id.alarmsToolBar), v -> v instanceof ImageButton).performClick();
        settle(drawer, true);
        NavigationView nav = activity.findViewById(R.id.alarmsNavigitionView);

        nav.getMenu().performIdentifierAction(R.id.navAboutButton, 0);
        // Choosing a menu entry also closes the drawer.
        settle(drawer, false);
        // next() removes each intent it returns, so every call sees the activity started after the
        // previous one.
        assertEquals(AboutActivity.class.getName(), next().getComponent().getClassName());
        nav.getMenu().performIdentifierAction(R.id.navManageLocationsButton, 0);
        assertEquals(2, next().getIntExtra("FROM", 0));
        nav.getMenu().performIdentifierAction(R.id.navThemeButton, 0);
        IntentForResult theme = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ThemeActivity.class.getName(), theme.intent.getComponent().getClassName());
        // The theme screen is started with request code 3.
        assertEquals(3, theme.requestCode);
        ((BottomAppBar) activity.findViewById(R.id.alarmsBottomBar)).getMenu().performIdentifierAction(R.id.bottomManageLocationsButton, 0);
        assertEquals(LocationsActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void resultsShowTheirSnackbarOrRecreate() throws Exception {
        start();
        activity.findViewById(R.id.addAlarmButton).performClick();
        IntentForResult add = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2, add.requestCode);
        result(add, 0);
        // result() has already idled the looper, so any snackbar would be up by now; code 0 shows
        // none.
        assertFalse(shown(R.string.ADD_SUCCESS));
        result(add, 1);
        waitUntil(() -> shown(R.string.ADD_SUCCESS));

        list.getChildAt(0).findViewById(R.id.alarmItemCard).performClick();
        IntentForResult modify = shadowOf(activity).getNextStartedActivityForResult();
        // Editing uses request code 1, and only result code 2 shows its message.
        assertEquals(1, modify.requestCode);
        result(modify, 1);
        assertFalse(shown(R.string.MODIFY_SUCCESS));
        result(modify, 2);
        waitUntil(() -> shown(R.string.MODIFY_SUCCESS));

        ((NavigationView) activity.findViewById(R.id.alarmsNavigitionView)).getMenu().performIdentifierAction(R.id.navThemeButton, 0);
        result(shadowOf(activity).getNextStartedActivityForResult(), 1);
        // Result code 1 from the theme screen recreated the activity.
        assertNotSame(activity, controller.get());
    }

    @Test
    public void backRunsOnLeaveAndFinishes() throws Exception {
        start();
        // Both events are needed, because back is handled on the up event of a press that began
        // with a down.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowLog.getLogsForTag("LocationAlarm").stream().anyMatch(l -> l.msg.equals("alarms list closed")));
        assertTrue(activity.isFinishing());
    }

    /** Launches the app with the basic permissions and waits for the sample alarm's card. */
    private void start() throws Exception {
        AppRunner.grantBasicPermissions();
        controller = AppRunner.launch();
        activity = controller.get();
        list = activity.findViewById(R.id.alarmsRecyclerview);
        // One card: the sample alarm stored on first launch.
        waitUntil(() -> list.getChildCount() == 1);
    }

    /** Runs the drawer's animation frames (Robolectric draws none) until it is open or closed. */
    private static void settle(DrawerLayout drawer, boolean open) {
        waitUntil(() -> {
            // Each call advances the drawer's settling, and waitUntil moves the clock on between
            // calls.
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START) == open;
        });
    }

    private SwitchMaterial switchAt(int position) {
        return list.getChildAt(position).findViewById(R.id.alarmSwitchButton);
    }

    private void result(IntentForResult started, int code) {
        shadowOf(activity).receiveResult(started.intent, code, null);
        // Idling runs what the result posts, such as a snackbar, before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private View root() {
        // The coordinator layout that holds the snackbars, so their texts are found under it.
        return activity.findViewById(R.id.alarmsCoodinateLayout);
    }

    private boolean shown(int text) {
        // Whole texts are compared, so a message must match its string resource exactly.
        return texts(root()).contains(activity.getString(text));
    }

    private static View find(View view, Predicate<View> match) {
        // Pre-order depth-first search: the view is tested before its children, and the first
        // match wins.
        if (match.test(view)) {
            return view;
        }
        // Non-group views skip the loop, since the instanceof check fails on the first round.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Rows of the table (with an optional where clause) as the database holds them. */
    private static int count(String table) {
        try (Cursor c = AppDatabase.instance.getOpenHelper().getReadableDatabase().query("select count(*) from " + table)) {
            // count(*) always returns one row, so moveToFirst succeeds.
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /** Feeds a GPS fix with the given accuracy, after the client's interval has passed. */
    private void fix(float accuracy) {
        // 11 s of looper time pass before the fix is fed.
        AppRunner.gpsFix(Duration.ofSeconds(11), 39.5, 116.2, accuracy);
    }
}
