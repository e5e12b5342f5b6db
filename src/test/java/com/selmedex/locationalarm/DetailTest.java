/*
 * Drives the alarm detail screen under Robolectric the way a user would. It launches the alarm
 * list, taps either the add button or the sample alarm's card, and builds DetailActivity from the
 * intent the list asked to start. A place is chosen by running LocationsActivity on the intent the
 * detail screen started for result, then feeding that result back. Every tap is followed by
 * draining the main looper. Stored alarms are read through the view model's LiveData, polling
 * until a condition holds, so database writes that finish later are still seen.
 */
package com.selmedex.locationalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.selmedex.locationalarm.ui.alarms.AlarmsActivity;
import com.selmedex.locationalarm.ui.detail.DetailActivity;
import com.selmedex.locationalarm.ui.location.LocationsActivity;

import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;

import app.alarms.ui.AlarmsViewModel;
import app.model.Alarm;
import app.model.Location;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    @After
    public void tearDown() {
        AppRunner.reset();
    }

    @Test
    public void addStoresANewAlarmForThePickedPlace() throws Exception {
        DetailActivity detail = open(false);
        pickSamplePlace(detail);
        // After the pick, the screen shows the sample place's name and its radius, written with
        // one decimal and an m suffix.
        assertEquals(detail.getString(R.string.SAMPLE_LOCATION), text(detail, R.id.detailsLocationText));
        assertEquals("100.0m", text(detail, R.id.detailsRadiusText));

        ((TextView) detail.findViewById(R.id.detailsNoteText)).setText("gate");
        // Exit, high accuracy and vibration lead to the trigger type 2, interval 2000 ms and
        // notify value 5 checked below. The notify value starts from the new alarm's default, so
        // the 5 also depends on that default.
        click(detail, R.id.detailExitTriggerButton);
        click(detail, R.id.locationHighAccuracyButton);
        click(detail, R.id.notifyVibrationButton);
        click(detail, R.id.detailsFinishButton);
        // A new alarm finishes with result code 1, while an edit (below) finishes with 2.
        assertEquals(1, shadowOf(detail).getResultCode());
        assertTrue(detail.isFinishing());

        // The table already holds the sample alarm, so the added alarm is the second entry once
        // the count reaches 2.
        Alarm added = stored(l -> l.size() == 2).get(1);
        assertEquals("gate", added.note);
        assertEquals(detail.getString(R.string.SAMPLE_LOCATION), added.location.alias);
        assertEquals(2, added.triggerType);
        assertEquals(2000L, added.locationInterval);
        assertEquals(5, added.notifyMethod);
    }

    @Test
    public void editStartsFromTheAlarmAndUpdatesItInPlace() throws Exception {
        DetailActivity detail = open(true);
        // The edit screen starts from the sample alarm: its note and place, with the enter
        // trigger, default strategy and system notification buttons fully opaque.
        assertEquals(detail.getString(R.string.SAMPLE_NOTE), text(detail, R.id.detailsNoteText));
        assertEquals(detail.getString(R.string.SAMPLE_LOCATION), text(detail, R.id.detailsLocationText));
        assertEquals(1.0f, alpha(detail, R.id.detailEnterTriggerButton), 0);
        assertEquals(1.0f, alpha(detail, R.id.locationDefaultStrategyButton), 0);
        assertEquals(1.0f, alpha(detail, R.id.notifySystemNotificationButton), 0);
        // The id is taken before saving so the test can show that the edit keeps it instead of
        // inserting a second row.
        long id = stored(l -> l.size() == 1).get(0).alarmId;

        ((TextView) detail.findViewById(R.id.detailsNoteText)).setText("home");
        click(detail, R.id.detailExitTriggerButton);
        click(detail, R.id.locationLowConsumptionButton);
        click(detail, R.id.notifyRingButton);
        click(detail, R.id.detailsFinishButton);
        assertEquals(2, shadowOf(detail).getResultCode());

        // Requiring the new note as well as a count of 1 tells the updated row apart from the
        // untouched sample.
        Alarm edited = stored(l -> l.size() == 1 && l.get(0).note.equals("home")).get(0);
        assertEquals(id, edited.alarmId);
        assertEquals(2, edited.triggerType);
        // Low consumption gives a 10000 ms interval, against 2000 ms for high accuracy.
        assertEquals(10000L, edited.locationInterval);
        assertEquals(3, edited.notifyMethod);
    }

    @Test
    public void notificationStartShowsItsAlarmAndClosesWithoutOne() {
        Alarm alarm = new Alarm(new Location("gate", 1, 2, 50, 7), "note", false, 2, 1, 10000L, 3);
        Intent intent = new Intent(AppRunner.app(), DetailActivity.class).putExtra("REQUEST_TYPE", 1);
        // Only a copy of the intent gets the ALARM extra, so the base intent used for the second
        // launch stays without one.
        DetailActivity shown = Robolectric.buildActivity(DetailActivity.class, new Intent(intent).putExtra("ALARM", alarm)).setup().get();
        assertFalse(shown.isFinishing());
        assertEquals("gate", text(shown, R.id.detailsLocationText));
        assertEquals(1.0f, alpha(shown, R.id.detailExitTriggerButton), 0);

        // Without an alarm, the screen finishes during setup with RESULT_OK.
        DetailActivity closed = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        assertTrue(closed.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(closed).getResultCode());
    }

    @Test
    public void finishIsRefusedWithoutAPlaceOrANotifyMethod() throws Exception {
        DetailActivity detail = open(false);
        // First refusal: no place has been picked yet.
        click(detail, R.id.detailsFinishButton);
        assertTrue(shows(detail, R.string.PLEASE_SELECT_LOCATION));

        pickSamplePlace(detail);
        // A new alarm starts with system notification as its only notify method, so this tap
        // leaves none selected.
        click(detail, R.id.notifySystemNotificationButton);
        click(detail, R.id.detailsFinishButton);
        assertTrue(shows(detail, R.string.please_select_at_least_one_notify_method));
        assertFalse(detail.isFinishing());
        // Nothing was built or stored: the view model holds no alarm and the table still has only
        // the sample.
        assertNull(DetailActivity.getViewModel(detail).alarm);
        stored(l -> l.size() == 1);
    }

    @Test
    public void buttonsShowTheChosenTriggerIntervalAndNotifyBits() throws Exception {
        DetailActivity detail = open(false);
        // Trigger and location-strategy buttons act as single-choice groups. The chosen button is
        // drawn at alpha 1.0 and every other button in its group at 0.4.
        int[][] cases = {
                {R.id.detailExitTriggerButton, R.id.detailEnterTriggerButton},
                {R.id.locationHighAccuracyButton, R.id.locationDefaultStrategyButton, R.id.locationLowConsumptionButton},
        };
        for (int[] group : cases) {
            for (int chosen : group) {
                click(detail, chosen);
                for (int other : group) {
                    assertEquals(other == chosen ? 1.0f : 0.4f, alpha(detail, other), 0);
                }
            }
        }
        // Notify buttons toggle independently. After these taps, ring and vibration are on and
        // system notification, on by default, is off. A second ring tap turns ring off again.
        click(detail, R.id.notifyRingButton);
        click(detail, R.id.notifyVibrationButton);
        click(detail, R.id.notifySystemNotificationButton);
        assertEquals(0.4f, alpha(detail, R.id.notifySystemNotificationButton), 0);
        assertEquals(1.0f, alpha(detail, R.id.notifyRingButton), 0);
        assertEquals(1.0f, alpha(detail, R.id.notifyVibrationButton), 0);
        click(detail, R.id.notifyRingButton);
        assertEquals(0.4f, alpha(detail, R.id.notifyRingButton), 0);
    }

    @Test
    public void switchingRingOrVibrateOnAsksForOverlayOrOnXiaomiTheMiuiEditorOnce() throws Exception {
        DetailActivity detail = open(false);
        click(detail, R.id.notifyRingButton);
        // Turning ring on asks for the draw-over-other-apps permission, and granting it opens that
        // settings screen.
        Intent settings = grant(detail, R.string.need_draw_overlay_permission);
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", settings.getAction());
        // This tap turns ring off, which asks for nothing.
        click(detail, R.id.notifyRingButton);
        assertNull(AppRunner.permissionDialog(detail));

        // With the manufacturer set to Xiaomi, switching vibration on opens the MIUI permission
        // editor for this package instead.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Xiaomi");
        click(detail, R.id.notifyVibrationButton);
        Intent editor = grant(detail, R.string.miui_open_from_background_notification);
        assertEquals("miui.intent.action.APP_PERM_EDITOR", editor.getAction());
        assertEquals(detail.getPackageName(), editor.getStringExtra("extra_pkgname"));
        // Ring goes back on without any dialog, because the editor was already asked for once.
        click(detail, R.id.notifyRingButton);
        assertNull(AppRunner.permissionDialog(detail));
    }

    /** Opens the detail screen from the list's add button or from the sample alarm's card. */
    private DetailActivity open(boolean card) throws Exception {
        AppRunner.grantBasicPermissions();
        AlarmsActivity list = AppRunner.launch().get();
        RecyclerView alarms = list.findViewById(R.id.alarmsRecyclerview);
        // The list loads the sample alarm asynchronously, and its card must be laid out before it
        // can be tapped.
        AppRunner.waitUntil(() -> alarms.getChildCount() == 1);
        click(card ? alarms.getChildAt(0) : list, card ? R.id.alarmItemCard : R.id.addAlarmButton);
        // Robolectric only records the started intent, so DetailActivity is built by hand from it.
        Intent started = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(DetailActivity.class, started).setup().get();
    }

    /** Picks the sample place through LocationsActivity and hands its result back. */
    private void pickSamplePlace(DetailActivity detail) {
        click(detail, R.id.detailsLocationGroup);
        IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        // The detail screen marks its request to LocationsActivity with FROM 1.
        assertEquals(1, started.intent.getIntExtra("FROM", 0));
        LocationsActivity locations = Robolectric.buildActivity(LocationsActivity.class, started.intent).setup().get();
        RecyclerView places = locations.findViewById(R.id.locationsRecyclerView);
        // Two rows are expected, and the second one (index 1) is taken as the sample place.
        AppRunner.waitUntil(() -> places.getChildCount() == 2);
        click(places.getChildAt(1), R.id.locationItemGroup);
        // The picker's result code and intent are handed back as if it had returned to the detail
        // screen. The idle lets the resulting updates run.
        shadowOf(detail).receiveResult(started.intent, shadowOf(locations).getResultCode(), shadowOf(locations).getResultIntent());
        idle();
    }

    /** The stored alarms, once the condition holds for them. */
    private List<Alarm> stored(Predicate<List<Alarm>> condition) {
        LiveData<List<Alarm>> all = AlarmsViewModel.allAlarms();
        // LiveData only delivers while it has an active observer, so this empty observer keeps
        // getValue current.
        all.observeForever(l -> { });
        // Polls until a value exists and satisfies the condition, so the caller's assertions run
        // only after the asynchronous store has caught up.
        AppRunner.waitUntil(() -> all.getValue() != null && condition.test(all.getValue()));
        return all.getValue();
    }

    /** Checks the permission dialog's text, taps grant, returns the intent that started. */
    private static Intent grant(DetailActivity detail, int message) {
        View view = AppRunner.permissionDialog(detail).getView();
        assertTrue(AppRunner.texts(view).contains(detail.getString(message)));
        view.findViewById(R.id.grandButton).performClick();
        // Waits for the dialog to close before reading the intent it started.
        AppRunner.waitUntil(() -> AppRunner.permissionDialog(detail) == null);
        return shadowOf(detail).getNextStartedActivity();
    }

    private static boolean shows(Activity activity, int message) {
        // Drains the main looper first, so a message posted by the last tap is already on screen.
        idle();
        return AppRunner.texts(activity.getWindow().getDecorView()).contains(activity.getString(message));
    }

    private static void click(Object root, int id) {
        // An activity is searched from its decor view, which covers the whole window. A view root
        // is searched only inside itself, so the same id in different list rows can be told apart.
        View parent = root instanceof Activity ? ((Activity) root).getWindow().getDecorView() : (View) root;
        parent.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        // Runs every task queued on the main looper, so clicks and the work they post take effect
        // before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static float alpha(Activity activity, int id) {
        return activity.findViewById(id).getAlpha();
    }
}
