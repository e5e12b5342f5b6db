/*
 * Drives AlarmsActivity through the basic-permission dialog and the background-permission stage,
 * checking what each shows and what its buttons do. Each test launches the screen through
 * AppRunner, moves the main looper's clock with idle, then reads PermissionDialog's views and the
 * Robolectric shadows for requested permissions, started intents, toasts and location requests.
 * Grants are set on the shadow application before the matching onRequestPermissionsResult call, so
 * the activity's own checks after the result see them granted. The index-based picks from BASIC
 * assume its order stays fixed, and tearDown resets AppRunner so no test inherits another's state.
 */
package com.selmedex.locationalarm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.selmedex.locationalarm.ui.alarms.AlarmsActivity;
import com.selmedex.locationalarm.ui.location.LocationsActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.location.alarm.registry.ActivityRegistry;
import app.permission.dialog.PermissionDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {

    /**
     * Tests pick permissions by index, so the order matters: 0 and 1 are storage, 2 is phone
     * state, 3 and 4 are the two location permissions.
     */
    private static final String[] BASIC = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    @After
    public void tearDown() {
        // Runs after every test, so each test starts from AppRunner's reset state rather than from
        // whatever the previous test left behind.
        AppRunner.reset();
    }

    @Test
    public void grantingTheMissingBasicPermissionsDismissesTheDialogRestartsLocationAndShowsTheAddButton() throws Exception {
        // Only the two storage permissions are granted, so phone state and both location
        // permissions are still missing when the screen starts.
        shadowOf(AppRunner.app()).grantPermissions(BASIC[0], BASIC[1]);
        ActivityController<AlarmsActivity> controller = AppRunner.launch();
        AlarmsActivity activity = controller.get();
        View addButton = activity.findViewById(R.id.addAlarmButton);
        // The add button stays hidden while basic permissions are missing; it is checked again at
        // the end, after the grant and a resume.
        assertEquals(View.INVISIBLE, addButton.getVisibility());

        // The dialog is posted with a delay: at 500 ms it is not there yet, and after another 100
        // ms (600 ms in total) it is showing.
        idle(500);
        assertNull(AppRunner.permissionDialog(activity));
        idle(100);
        PermissionDialog dialog = AppRunner.permissionDialog(activity);
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(activity.getString(R.string.permissions_description), text(dialog, R.id.permissionPrimaryDescription));
        assertEquals(activity.getString(R.string.permissions_android10), text(dialog, R.id.permissionSecondaryDescription));
        assertEquals(activity.getString(R.string.exit_app), text(dialog, R.id.exitButton));

        // The grant button asks only for what is still missing. With 0 and 1 granted, the request
        // holds 2, 3 and 4 in BASIC's order.
        dialog.getView().findViewById(R.id.grandButton).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        String[] missing = {BASIC[2], BASIC[3], BASIC[4]};
        assertArrayEquals(missing, request.requestedPermissions);

        // The result is delivered to a paused screen, as on return from the system prompt, and the
        // button's visibility is checked only after the later resume.
        controller.pause();
        shadowOf(AppRunner.app()).grantPermissions(missing);
        // new int[3] is three zeros, which is PERMISSION_GRANTED for each entry of missing.
        activity.onRequestPermissionsResult(request.requestCode, missing, new int[3]);
        idle(0);
        assertNull(AppRunner.permissionDialog(activity));
        // Once location is granted, a GPS location request must be registered with the shadow
        // location manager.
        assertFalse(locationManager(activity).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        controller.resume();
        assertEquals(View.VISIBLE, addButton.getVisibility());
    }

    @Test
    public void theDelayedBasicDialogWaitsWhileTheScreenIsStoppedAndShowsOnceAfterTwoResumes() throws Exception {
        // Nothing is granted here, so the basic dialog is due after its delay.
        ActivityController<AlarmsActivity> controller = AppRunner.launch();
        // Stopping before the delay runs out keeps the dialog from showing: 600 ms pass while
        // stopped and still no dialog.
        controller.pause().stop();
        idle(600);
        assertNull(AppRunner.permissionDialog(controller.get()));

        // Two resume cycles, restart then a pause and resume, followed by 600 ms are enough for
        // the dialog to show.
        controller.restart().resume();
        controller.pause().resume();
        idle(600);
        assertTrue(AppRunner.permissionDialog(controller.get()).getDialog().isShowing());
    }

    @Test
    public void aDenialToastsAndOnceTheSystemWillNotAskTheGrantButtonOpensTheAppSettings() throws Exception {
        AlarmsActivity activity = AppRunner.launch().get();
        idle(600);
        View grant = AppRunner.permissionDialog(activity).getView().findViewById(R.id.grandButton);
        grant.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(BASIC, request.requestedPermissions);
        // Codes 0 (granted) for storage and phone state and -1 (denied) for both location
        // permissions make the denial toast appear.
        activity.onRequestPermissionsResult(request.requestCode, BASIC, new int[] {0, 0, 0, -1, -1});
        assertEquals(activity.getString(R.string.request_permission_failed), ShadowToast.getTextOfLatestToast());

        // denied but the system still asks: the grant button requests again
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(BASIC[3], true);
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(BASIC[4], true);
        // With 0 to 2 granted, the next click must request only 3 and 4, and while the system
        // would still ask it shows no settings alert.
        shadowOf(AppRunner.app()).grantPermissions(BASIC[0], BASIC[1], BASIC[2]);
        grant.performClick();
        assertArrayEquals(new String[] {BASIC[3], BASIC[4]}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        // Once the system will no longer ask for one denied permission, the same click shows an
        // alert whose message is OPEN_SETTINGS instead of requesting.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(BASIC[4], false);
        grant.performClick();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(activity.getString(R.string.OPEN_SETTINGS), ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the permission requests made above
        }
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle(0) runs the work the positive button posted without moving the clock.
        idle(0);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent targets this app through a package: scheme URI built from the
        // package name.
        assertEquals(Uri.fromParts("package", activity.getPackageName(), null), settings.getData());
    }

    @Test
    public void theBasicDialogCannotBeCancelledAndItsExitFinishesEveryRegisteredActivity() throws Exception {
        AlarmsActivity activity = AppRunner.launch().get();
        // A second, separately built activity checks that exit finishes every registered activity,
        // not just the dialog's host.
        Activity other = Robolectric.buildActivity(LocationsActivity.class).setup().get();
        idle(600);
        Dialog dialog = AppRunner.permissionDialog(activity).getDialog();
        dialog.onBackPressed();
        // A touch at negative coordinates with ACTION_OUTSIDE stands for a tap outside the dialog;
        // together with back, it must not dismiss it.
        dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, -100, -100, 0));
        idle(0);
        assertTrue(dialog.isShowing());

        AppRunner.permissionDialog(activity).getView().findViewById(R.id.exitButton).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(other.isFinishing());
        // After exit the registry holds no activity references.
        assertTrue(ActivityRegistry.activityReferences.isEmpty());
    }

    @Test
    public void theBackgroundStageShowsAtOnceAndItsExitOnlyDismisses() throws Exception {
        // All basic permissions are granted, so only the background stage can appear.
        AppRunner.grantBasicPermissions();
        AlarmsActivity activity = AppRunner.launch().get();
        RecyclerView list = activity.findViewById(R.id.alarmsRecyclerview);
        AppRunner.waitUntil(() -> list.getChildCount() == 1);
        CompoundButton alarmSwitch = list.getChildAt(0).findViewById(R.id.alarmSwitchButton);
        alarmSwitch.performClick();
        // idle() runs pending work without advancing the clock, so this dialog appears with no
        // delay, unlike the basic one's 500 to 600 ms.
        shadowOf(Looper.getMainLooper()).idle();

        PermissionDialog dialog = AppRunner.permissionDialog(activity);
        assertTrue(dialog.getDialog().isShowing());
        // The switch click does not stick while background permission is missing.
        assertFalse(alarmSwitch.isChecked());
        // In this stage the primary description is empty and the exit button reads CANCLE.
        assertEquals("", text(dialog, R.id.permissionPrimaryDescription));
        assertEquals(activity.getString(R.string.permissions_android10), text(dialog, R.id.permissionSecondaryDescription));
        assertEquals(activity.getString(R.string.CANCLE), text(dialog, R.id.exitButton));

        dialog.getView().findViewById(R.id.exitButton).performClick();
        idle(0);
        assertNull(AppRunner.permissionDialog(activity));
        // Exit only closes the dialog; the activity keeps running.
        assertFalse(activity.isFinishing());
    }

    /**
     * Advances the main looper clock by ms and runs every task that falls due; idle(0) runs only
     * what is already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(PermissionDialog dialog, int id) {
        return ((TextView) dialog.getView().findViewById(id)).getText().toString();
    }

    /**
     * The shadow records location requests per provider, which is what the GPS check reads.
     */
    private static org.robolectric.shadows.ShadowLocationManager locationManager(Activity activity) {
        return shadowOf((LocationManager) activity.getSystemService(Activity.LOCATION_SERVICE));
    }
}
