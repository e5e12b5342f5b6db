/*
 * Exercises the map picker screen under Robolectric. MapActivity is built with or without a
 * LOCATION extra, and each test waits until the map view has a size, because drags are placed from
 * its width and height. The MapFragment exposes the marker, circle and map camera that the
 * assertions read. GPS fixes come through AppRunner.gpsFix, and geocoder answers are set in
 * advance for the search box. Touch sequences go straight to the map view, so a drag that starts
 * on the marker moves it and one that starts elsewhere pans the map. Positions are compared to a
 * millionth of a degree.
 */
package com.selmedex.locationalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.help.Tip;
import com.google.android.material.slider.Slider;
import com.selmedex.locationalarm.ui.map.MapActivity;
import com.selmedex.locationalarm.ui.map.MapFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.model.Location;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

    /**
     * Preset place with radius 300 and location id 7; both values are checked again after
     * finishing.
     */
    private static final Location HOME = new Location("Home", 31.2, 121.5, 300, 7);

    @After
    public void tearDown() {
        AppRunner.reset();
    }

    @Test
    public void locationExtraPresetsTheScreenAndFixesLeaveTheTarget() {
        MapActivity activity = open(HOME);
        MapFragment map = fragment(activity);
        assertAt(31.2, 121.5, map.marker.getPosition());
        assertEquals(300, map.circle.getRadius(), 0);
        assertEquals(300f, slider(activity).getValue(), 0);
        assertEquals("Home", text(activity, R.id.locationAliasEditView));
        // A fix that arrives while a preset place is shown does not move the target.
        fix(30, 120);
        assertAt(31.2, 121.5, map.marker.getPosition());
    }

    @Test
    public void firstFixMovesTheTargetLaterFixesOnlyTheMyLocationButton() {
        MapActivity activity = open(null);
        MapFragment map = fragment(activity);
        // Without a preset, the first fix places both the marker and the camera on it.
        fix(30, 120);
        assertAt(30, 120, map.marker.getPosition());
        assertAt(30, 120, map.aMap.getCameraPosition().target);
        // Later fixes leave the camera alone until the my-location button is tapped. That button
        // moves the camera to the latest fix but leaves the marker where it is.
        fix(31, 121);
        assertAt(30, 120, map.aMap.getCameraPosition().target);
        view(activity, R.id.myLocationButton).performClick();
        assertAt(31, 121, map.aMap.getCameraPosition().target);
        assertAt(30, 120, map.marker.getPosition());
    }

    @Test
    public void draggingTheMarkerMovesTheCircle() {
        MapActivity activity = open(null);
        MapFragment map = fragment(activity);
        LatLng start = map.marker.getPosition();
        // The drag starts at the view centre, where the go-to button put the marker, so the marker
        // itself moves by (60, 40) pixels.
        drag(centreOnMarker(activity), 0, 0, 60, 40);
        LatLng moved = map.marker.getPosition();
        assertNotEquals(start.latitude, moved.latitude, 1e-6);
        // The circle's centre follows the marker.
        assertAt(moved.latitude, moved.longitude, map.circle.getCenter());
    }

    @Test
    public void sliderSetsTheCircleRadiusAndShowsItInMetres() {
        MapActivity activity = open(null);
        slider(activity).setValue(250f);
        assertEquals(250, fragment(activity).circle.getRadius(), 0);
        // The radius label shows the slider value with one decimal and an m suffix.
        assertEquals("250.0m", text(activity, R.id.radiusTextView));
    }

    @Test
    public void goToPansToTheMarkerAndResetMakesTheCameraCentreTheTarget() {
        MapActivity activity = open(HOME);
        MapFragment map = fragment(activity);
        View mapView = centreOnMarker(activity);
        assertAt(31.2, 121.5, map.aMap.getCameraPosition().target);
        drag(mapView, -100, -100, 150, 150); // starts away from the marker: pans
        LatLng centre = map.aMap.getCameraPosition().target;
        assertNotEquals(31.2, centre.latitude, 1e-6);
        // The slider change lets the test see reset set the radius back to 300.
        slider(activity).setValue(800f);
        // Reset puts the marker at the current camera centre.
        view(activity, R.id.resetLocationButton).performClick();
        assertAt(centre.latitude, centre.longitude, map.marker.getPosition());
        assertEquals(300, map.circle.getRadius(), 0);
        assertEquals(300f, slider(activity).getValue(), 0);
    }

    @Test
    public void typingListsAtMostSixTipsFocusShowsThemAndATipMovesTheTarget() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // as a finger on the screen does
        MapActivity activity = open(null);
        MapFragment map = fragment(activity);
        EditText search = (EditText) view(activity, R.id.mapSearchPoiEditText);
        // Eight geocoder places yield only six tips.
        RecyclerView tips = search(activity, 8, true);
        assertEquals(6, tips.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, tips.getVisibility());
        // Row 2 shows the third place's feature name and first address line. Tapping it moves the
        // marker and camera to (30 + 2, 120 + 2).
        assertEquals(Arrays.asList("Cafe 2", "2 Road"), AppRunner.texts(tips.getChildAt(2)));
        tips.getChildAt(2).performClick();
        assertAt(32, 122, map.marker.getPosition());
        assertAt(32, 122, map.aMap.getCameraPosition().target);

        // A drag on the map takes focus from the search field, which hides the tips as INVISIBLE
        // rather than GONE.
        drag(view(activity, R.id.mapView), -100, -100, 0, 0);
        assertFalse(search.hasFocus());
        assertEquals(View.INVISIBLE, tips.getVisibility());
    }

    @Test
    public void fewerThanSixTipsAreAllListedAndATipWithoutAPointOrAStaleRowLeavesTheTarget() {
        MapActivity activity = open(HOME);
        // Two places without coordinates.
        RecyclerView tips = search(activity, 2, false);
        assertEquals(2, tips.getAdapter().getItemCount());
        // A tip without a point leaves the target at the preset.
        tips.getChildAt(1).performClick();
        assertAt(31.2, 121.5, fragment(activity).marker.getPosition());

        // new tips arrive and a row is tapped before the list lays them out
        List<Tip> newer = Arrays.asList(new Tip());
        ((MapFragment.PoiSearchListener) fragment(activity).poiSearchListener.getValue()).onGetInputtips(newer, 1000);
        tips.getChildAt(1).performClick();
        assertAt(31.2, 121.5, fragment(activity).marker.getPosition());
    }

    @Test
    public void finishNeedsAnAliasThenReturnsThePlaceWithResultOne() {
        MapActivity activity = open(HOME);
        EditText alias = (EditText) view(activity, R.id.locationAliasEditView);
        // An alias made only of spaces counts as missing: the screen stays open, focuses the alias
        // field and shows the prompt as a toast.
        alias.setText("  ");
        view(activity, R.id.mapFinishButton).performClick();
        assertFalse(activity.isFinishing());
        assertTrue(alias.hasFocus());
        assertEquals(activity.getString(R.string.INPUT_LOCATION_ALIAS), ShadowToast.getTextOfLatestToast());

        alias.setText("Work");
        slider(activity).setValue(450f);
        // Moves the marker 30 pixels right so the result position differs from the preset.
        drag(centreOnMarker(activity), 0, 0, 30, 0);
        LatLng moved = fragment(activity).marker.getPosition();
        view(activity, R.id.mapFinishButton).performClick();
        assertTrue(activity.isFinishing());
        // Result code 1 carries the place as LOCATION: the typed alias, the dragged position, the
        // slider radius and the preset's location id 7.
        assertEquals(1, shadowOf(activity).getResultCode());
        Location place = shadowOf(activity).getResultIntent().getParcelableExtra("LOCATION");
        assertEquals("Work", place.alias);
        assertAt(moved.latitude, moved.longitude, new LatLng(place.latitude, place.longitude));
        assertEquals(450, place.radius, 0);
        assertEquals(7, place.locationId);
    }

    @Test
    public void backFinishesWithoutAResult() {
        MapActivity activity = open(null);
        // Back gives no result, so the code stays RESULT_CANCELED.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    private MapActivity open(Location preset) {
        AppRunner.grantBasicPermissions();
        Intent intent = new Intent(AppRunner.app(), MapActivity.class);
        if (preset != null) {
            intent.putExtra("LOCATION", preset);
        }
        MapActivity activity = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        // Waits for layout, because drag offsets derived from width and height would be zero
        // before it.
        AppRunner.waitUntil(() -> view(activity, R.id.mapView).getWidth() > 0);
        return activity;
    }

    /** Focuses the search field and types, the geocoder answering with `count` places. */
    private static RecyclerView search(Activity activity, int count, boolean withPoints) {
        List<Address> addresses = new ArrayList<>();
        // Place i gets the feature name "Cafe i" and the address line "i Road". With points, it
        // also gets the coordinates (30 + i, 120 + i), so place 2 lies at (32, 122).
        for (int i = 0; i < count; i++) {
            Address address = new Address(Locale.US);
            address.setFeatureName("Cafe " + i);
            address.setAddressLine(0, i + " Road");
            if (withPoints) {
                address.setLatitude(30 + i);
                address.setLongitude(120 + i);
            }
            addresses.add(address);
        }
        shadowOf(k.a.a.b.a.b.geocoder(activity)).setFromLocation(addresses);
        EditText search = (EditText) view(activity, R.id.mapSearchPoiEditText);
        // The field must hold focus for the tips to be shown.
        assertTrue(search.requestFocus());
        search.setText("cafe");
        RecyclerView tips = (RecyclerView) view(activity, R.id.poiSearchResultRecyclerView);
        // Waits first for tips to arrive, then for more than one row to be laid out, since the
        // tests tap rows 1 and 2.
        AppRunner.waitUntil(() -> tips.getAdapter().getItemCount() > 0);
        AppRunner.waitUntil(() -> tips.getChildCount() > 1);
        return tips;
    }

    private static MapFragment fragment(MapActivity activity) {
        return (MapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mapFragment);
    }

    private static View view(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static Slider slider(Activity activity) {
        return (Slider) view(activity, R.id.radiusSlider);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    /** The go-to button puts the marker at the map view's centre; returns the map view. */
    private static View centreOnMarker(Activity activity) {
        view(activity, R.id.gotoLocationButton).performClick();
        return view(activity, R.id.mapView);
    }

    /** A touch from (fromX, fromY) off the view's centre, moved by (dx, dy). */
    private static void drag(View mapView, float fromX, float fromY, float dx, float dy) {
        // The start point is the view centre shifted by (fromX, fromY).
        float x = mapView.getWidth() / 2f + fromX;
        float y = mapView.getHeight() / 2f + fromY;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // Share of the move for each event: 0 for DOWN, 0.5 and 1 for the two MOVEs, and 1 for
            // UP, since min caps i = 3 at 2. The gesture therefore ends where the last move left
            // it.
            float part = Math.min(i, 2) / 2f;
            long now = SystemClock.uptimeMillis();
            mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, actions[i], x + dx * part, y + dy * part, 0));
        }
    }

    private static void fix(double latitude, double longitude) {
        AppRunner.gpsFix(Duration.ofMillis(2500), latitude, longitude, 5f); // past the 2000 ms interval
    }

    private static void assertAt(double latitude, double longitude, LatLng at) {
        // The 1e-6 degree tolerance absorbs rounding in the map's coordinate conversions.
        assertEquals(latitude, at.latitude, 1e-6);
        assertEquals(longitude, at.longitude, 1e-6);
    }
}
