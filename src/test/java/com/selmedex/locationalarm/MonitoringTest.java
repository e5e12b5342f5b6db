/*
 * Checks the background alarm service end to end. Alarms are written through the repository
 * actions on a worker thread, AlarmService is created and started by Robolectric, and GPS fixes
 * are fed through AppRunner. Results are read from the location manager's GPS requests, the posted
 * notifications, the vibrator, the service's ringtone and the started-activity queue. Alarm
 * switches are read from the database table directly. Points A and B are 0.02 degrees of latitude
 * apart, about 2.2 km, far outside each alarm's 100 m radius, so a fix at one point is inside only
 * that point's place.
 */
package com.selmedex.locationalarm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.LocationManager;
import android.location.LocationRequest;
import android.media.AudioManager;
import android.os.Vibrator;

import com.selmedex.locationalarm.background.AlarmService;
import com.selmedex.locationalarm.logic.dao.AppDatabase;
import com.selmedex.locationalarm.ui.notify.NotifyActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowVibrator;

import app.locationalarm.repository.InsertAlarmAction;
import app.locationalarm.repository.UpdateAlarmAction;
import app.model.Alarm;
import app.model.Location;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class MonitoringTest {

    private static final double A_LAT = 30.0, B_LAT = 30.02, LNG = 120.0;

    private AlarmService service;

    @Before
    public void setUp() {
        AppRunner.grantBasicPermissions();
        // The host has a playable alarm sound and the ring volume up.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ((AudioManager) AppRunner.app().getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
    }

    @After
    public void tearDown() {
        AppRunner.reset();
    }

    @Test
    public void enabledAlarmsSetTheClampedIntervalAndTextAndNoneStopsEverything() {
        // With intervals of 1000 and 30000 ms, the service uses the shortest one after clamping to
        // 2000 to 10000 ms, so the pair polls every 2 s.
        Alarm fast = alarm("A", A_LAT, 1, 4, 1000), slow = alarm("B", B_LAT, 1, 4, 30000);
        start(2, fast, slow);
        assertEquals("2 alarms on\nper 2s locate once", text(1));
        assertEquals(2000, requests().get(0).getIntervalMillis());

        // Once only the 30000 ms alarm is left, the interval clamps down to 10000 ms, shown as 10s
        // in notification 1.
        save(fast, false);
        AppRunner.waitUntil(() -> text(1).startsWith("1 "));
        assertEquals("1 alarms on\nper 10s locate once", text(1));
        assertEquals(10000, requests().get(0).getIntervalMillis());

        // With no enabled alarm, the GPS request is removed and the service leaves the foreground.
        // Switching an alarm back on restores both.
        save(slow, false);
        AppRunner.waitUntil(() -> requests().isEmpty());
        assertTrue(shadowOf(service).isForegroundStopped());

        save(slow, true);
        AppRunner.waitUntil(() -> !requests().isEmpty());
        assertFalse(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void fixInsideTheRadiusVibratesRingsAndOpensNotifyActivityOnceUntilTheServiceStops() {
        start(1, alarm("Home", A_LAT, 1, 6, 2000));
        // B is 2.2 km from Home, well outside its 100 m radius, so nothing fires.
        fix(B_LAT);
        assertFalse(vibrator().isVibrating());
        assertNull(shadowOf(AppRunner.app()).getNextStartedActivity());

        fix(A_LAT);
        assertTrue(vibrator().isVibrating());
        // The vibration pattern is 1000 ms followed by 1000 ms.
        assertArrayEquals(new long[]{1000, 1000}, vibrator().getPattern());
        assertTrue(service.ringtone.isPlaying());
        Intent started = shadowOf(AppRunner.app()).getNextStartedActivity();
        assertEquals(NotifyActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Home", ((Alarm) started.getParcelableExtra("ALARM")).location.alias);

        // A second fix inside the same place does not fire again.
        fix(A_LAT);
        assertNull(shadowOf(AppRunner.app()).getNextStartedActivity());

        // Destroying the service stops both the vibration and the ringtone.
        service.onDestroy();
        assertFalse(vibrator().isVibrating());
        assertFalse(service.ringtone.isPlaying());
    }

    @Test
    public void notifyOnlyAlarmsFireOnEnterAndExitEachOpeningItsOwnAlarmAndAreTurnedOff() {
        // Home uses trigger 1 and Work uses trigger 2. Notify value 1 gives notifications only.
        start(2, alarm("Home", A_LAT, 1, 1, 2000), alarm("Work", B_LAT, 2, 1, 2000));
        // The first fix is inside Work and outside Home, so nothing fires and the service's own
        // notification stays the only one. Being inside Work first is what makes the next fix
        // count as leaving it.
        fix(B_LAT);
        assertEquals(1, notifications().getAllNotifications().size());

        fix(A_LAT);
        // Moving to A enters Home and leaves Work. Each alarm posts under 10000 plus its id, with
        // a title naming the event.
        assertEquals("Arrived at Home", title(10001));
        assertEquals("Left Work", title(10002));
        assertEquals("Home", opened(10001).location.alias);
        assertEquals("Work", opened(10002).location.alias);
        // After firing, notify-only alarms are switched off in the table; they start no activity
        // and no vibration.
        AppRunner.waitUntil(() -> !alarmOn(1) && !alarmOn(2));
        assertNull(shadowOf(AppRunner.app()).getNextStartedActivity());
        assertFalse(vibrator().isVibrating());
    }

    @Test
    public void notifyActivityShowsTheAlarmAndCloseTurnsItOffAndSilencesTheService() {
        start(1, alarm("Home", A_LAT, 1, 6, 2000));
        fix(A_LAT);
        Intent started = shadowOf(AppRunner.app()).getNextStartedActivity();
        NotifyActivity activity = Robolectric.buildActivity(NotifyActivity.class, started).setup().get();
        // The screen shows the place alias and the alarm's note.
        assertTrue(AppRunner.texts(activity.getWindow().getDecorView()).containsAll(Arrays.asList("Home", "note Home")));

        activity.findViewById(R.id.notifyCloseButton).performClick();
        assertTrue(activity.isFinishing());
        // Close turns the alarm off. As it was the only enabled one, the service drops its GPS
        // request and leaves the foreground.
        AppRunner.waitUntil(() -> !alarmOn(1) && requests().isEmpty());
        assertFalse(vibrator().isVibrating());
        assertFalse(service.ringtone.isPlaying());
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    private static Alarm alarm(String alias, double lat, int trigger, int notify, long interval) {
        // Builds an enabled alarm with a 100 m radius at (lat, LNG) and the note "note " plus the
        // alias.
        return new Alarm(new Location(alias, lat, LNG, 100, 0), "note " + alias, true, trigger, notify, interval, 0);
    }

    /** Stores the alarms, starts the service and waits until it watches the {@code on} enabled ones. */
    private void start(int on, Alarm... alarms) {
        // The inserts run on a worker thread that is joined, so the rows exist before the service
        // starts reading.
        runOffMain(() -> {
            for (Alarm alarm : alarms) {
                new InsertAlarmAction(alarm, null).invokeSuspend(Unit.INSTANCE);
            }
        });
        // Creates the service, then delivers one start command with flags 0 and start id 1.
        service = Robolectric.buildService(AlarmService.class).create().startCommand(0, 1).get();
        // Waits until the service holds the given number of enabled alarms.
        AppRunner.waitUntil(() -> service.alarms.size() == on);
        // A fresh table numbers the alarms 1, 2, ... in insertion order.
        for (int i = 0; i < alarms.length; i++) {
            alarms[i].alarmId = i + 1;
        }
    }

    private static void save(Alarm alarm, boolean on) {
        // Relies on the alarmId set by start, so the update reaches the stored row.
        alarm.alarmOn = on;
        runOffMain(() -> new UpdateAlarmAction(alarm, null).invokeSuspend(Unit.INSTANCE));
    }

    private static void runOffMain(Runnable body) {
        Thread thread = new Thread(body);
        thread.start();
        try {
            // The join makes the caller wait for the body's writes, and an interrupt fails the
            // test.
            thread.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** A GPS fix at (lat, LNG), fed after the longest request interval has passed. */
    private static void fix(double lat) {
        // 11 s is longer than the 10000 ms upper limit any clamped interval can have.
        AppRunner.gpsFix(Duration.ofSeconds(11), lat, LNG, 5f);
    }

    private static List<LocationRequest> requests() {
        // GPS location requests currently registered with the shadow location manager.
        return shadowOf((LocationManager) AppRunner.app().getSystemService(Context.LOCATION_SERVICE)).getLocationRequests(LocationManager.GPS_PROVIDER);
    }

    private ShadowVibrator vibrator() {
        return shadowOf((Vibrator) service.getSystemService(Context.VIBRATOR_SERVICE));
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) AppRunner.app().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static String text(int id) {
        // String.valueOf turns a missing text into "null" instead of throwing.
        return String.valueOf(notifications().getNotification(id).extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    private static String title(int id) {
        return String.valueOf(notifications().getNotification(id).extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    /** The alarm that tapping the notification opens. */
    private static Alarm opened(int id) {
        // The content intent is a PendingIntent, and its shadow exposes the wrapped intent that
        // carries the ALARM extra.
        return shadowOf(notifications().getNotification(id).contentIntent).getSavedIntent().getParcelableExtra("ALARM");
    }

    /** Reads the stored switch of an alarm from the table itself. */
    private static boolean alarmOn(long id) {
        try (Cursor cursor = AppDatabase.instance.getOpenHelper().getReadableDatabase()
                .query("select alarmOn from Alarm where alarmId = " + id)) {
            // A missing row makes moveToFirst return false, so an absent alarm reads as off.
            return cursor.moveToFirst() && cursor.getInt(0) != 0;
        }
    }
}
