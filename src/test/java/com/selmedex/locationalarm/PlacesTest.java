/*
 * Exercises LocationsActivity's place list in its three FROM modes: adding, editing, deleting with
 * undo, and picking a place to return. The list always has an add row at index 0, so places start
 * at index 1. Map round trips are simulated by popping the started-for-result intent and feeding a
 * result back with code 1 and a Location in the LOCATION extra. Request code 2 means a new place
 * and 1 means editing an existing one. Most checks wait for the RecyclerView child count, because
 * results are listed asynchronously.
 */
package com.selmedex.locationalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.selmedex.locationalarm.ui.location.LocationsActivity;
import com.selmedex.locationalarm.ui.map.MapActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.model.Location;

@RunWith(RobolectricTestRunner.class)
public class PlacesTest {

    @After
    public void tearDown() {
        AppRunner.reset();
    }

    @Test
    public void addRowOpensTheMapAndTheReturnedPlaceIsListedAfterIt() {
        // FROM 2 opens the managing mode, titled MANAGE_LOCATIONS.
        LocationsActivity activity = open(2);
        assertEquals(activity.getString(R.string.MANAGE_LOCATIONS), title(activity));
        RecyclerView list = list(activity);
        // Before any place is stored, only the add row is shown.
        AppRunner.waitUntil(() -> list.getChildCount() == 1);

        addPlace(activity, "Home", 150);
        // The place is listed right after the add row, with its radius shown as one decimal plus
        // "m": 150 becomes "150.0m".
        assertEquals(Arrays.asList("Home", "150.0m"), AppRunner.texts(list.getChildAt(1)));
        assertEquals(1, activity.adapter.locations.size());
    }

    @Test
    public void detailButtonOpensThePlaceOnTheMapAndTheReturnedPlaceReplacesIt() {
        LocationsActivity activity = open(3);
        addPlace(activity, "Home", 150);
        list(activity).getChildAt(1).findViewById(R.id.locationItemDetailButton).performClick();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MapActivity.class.getName(), started.intent.getComponent().getClassName());
        // Editing uses request code 1, where adding uses 2.
        assertEquals(1, started.requestCode);
        Location shown = started.intent.getParcelableExtra("LOCATION");
        assertEquals("Home", shown.alias);

        // The result keeps the shown place's locationId, so the row is replaced rather than a new
        // one added, and the adapter still holds one place.
        shadowOf(activity).receiveResult(started.intent, 1, mapResult("Work", 300, shown.locationId));
        AppRunner.waitUntil(() -> AppRunner.texts(list(activity)).contains("Work"));
        assertEquals(Arrays.asList("Work", "300.0m"), AppRunner.texts(list(activity).getChildAt(1)));
        assertEquals(1, activity.adapter.locations.size());
    }

    @Test
    public void longPressAsksFirstAndConfirmDeletesThePlace() {
        LocationsActivity activity = open(2);
        addPlace(activity, "Home", 150);

        AlertDialog dialog = longPressFirstPlace(activity);
        assertTrue(AppRunner.texts(dialog.getWindow().getDecorView()).contains(activity.getString(R.string.DELETE_LOCATION)));
        // The negative button only closes the dialog; the add row and the place (2 rows) remain.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRunner.waitUntil(() -> !dialog.isShowing());
        assertEquals(2, list(activity).getChildCount());

        longPressFirstPlace(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.waitUntil(() -> list(activity).getChildCount() == 1);
        assertTrue(activity.adapter.locations.isEmpty());
        View layout = activity.findViewById(R.id.locationsCoordinateLayout);
        // A successful delete shows DELETE_SUCCESS in the coordinator layout's snackbar.
        assertTrue(AppRunner.texts(layout).contains(activity.getString(R.string.DELETE_SUCCESS)));
    }

    @Test
    public void undoStoresTheDeletedPlaceAgain() {
        LocationsActivity activity = open(2);
        addPlace(activity, "Home", 150);
        longPressFirstPlace(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.waitUntil(() -> list(activity).getChildCount() == 1);

        View layout = activity.findViewById(R.id.locationsCoordinateLayout);
        // The undo action is the Material snackbar's action view, found inside the coordinator
        // layout.
        View undo = layout.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals(activity.getString(R.string.UNDO), ((android.widget.TextView) undo).getText().toString());
        undo.performClick();
        AppRunner.waitUntil(() -> list(activity).getChildCount() == 2);
        // Undo puts back the same alias and radius at index 1.
        assertEquals(Arrays.asList("Home", "150.0m"), AppRunner.texts(list(activity).getChildAt(1)));
    }

    @Test
    public void onlyFromOneARowTapReturnsThePlace() {
        LocationsActivity managing = open(2);
        addPlace(managing, "Home", 150);
        View row = list(managing).getChildAt(1);
        // In managing mode a place row is not clickable, and tapping it does not finish the
        // screen.
        assertFalse(row.isClickable());
        row.performClick();
        assertFalse(managing.isFinishing());

        // FROM 1 is the picking mode, titled TARGET_LOCATIONS.
        LocationsActivity picking = open(1);
        assertEquals(picking.getString(R.string.TARGET_LOCATIONS), title(picking));
        // The place stored through the managing screen appears here too: the add row plus one
        // place.
        AppRunner.waitUntil(() -> list(picking).getChildCount() == 2);
        list(picking).getChildAt(1).performClick();
        assertTrue(picking.isFinishing());
        // Tapping a place finishes with result code 1 and the chosen Location in the LOCATION
        // extra.
        assertEquals(1, shadowOf(picking).getResultCode());
        Location picked = shadowOf(picking).getResultIntent().getParcelableExtra("LOCATION");
        assertEquals("Home", picked.alias);
        assertEquals(150.0, picked.radius, 0);
    }

    /**
     * FROM picks the screen's mode; setup runs the whole create-to-resume lifecycle before the
     * activity is returned.
     */
    private static LocationsActivity open(int from) {
        Intent intent = new Intent(AppRunner.app(), LocationsActivity.class).putExtra("FROM", from);
        return Robolectric.buildActivity(LocationsActivity.class, intent).setup().get();
    }

    private static RecyclerView list(LocationsActivity activity) {
        return activity.findViewById(R.id.locationsRecyclerView);
    }

    private static String title(LocationsActivity activity) {
        // The title is taken as the first text found under the toolbar.
        return AppRunner.texts(activity.findViewById(R.id.locationsToolbar)).get(0);
    }

    /** The map's own result: MapActivity's save returns code 1 with the Location in LOCATION. */
    private static Intent mapResult(String alias, double radius, long locationId) {
        // Every test place uses the same fixed coordinates; only alias, radius and locationId
        // vary, and addPlace passes id 0 for a new place.
        return new Intent().putExtra("LOCATION", new Location(alias, 30.5, 114.3, radius, locationId));
    }

    private static void addPlace(LocationsActivity activity, String alias, double radius) {
        RecyclerView list = list(activity);
        AppRunner.waitUntil(() -> list.getChildCount() >= 1);
        // The row count is taken before the add so the wait can look for exactly one more row.
        int rows = list.getChildCount();
        // Row 0 is the add row; tapping it must start MapActivity for a result with request code
        // 2.
        list.getChildAt(0).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MapActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(2, started.requestCode);
        shadowOf(activity).receiveResult(started.intent, 1, mapResult(alias, radius, 0));
        AppRunner.waitUntil(() -> list.getChildCount() == rows + 1);
    }

    private static AlertDialog longPressFirstPlace(LocationsActivity activity) {
        // Index 1 is the first place, because index 0 is the add row.
        list(activity).getChildAt(1).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }
}
