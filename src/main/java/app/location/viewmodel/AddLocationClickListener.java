/*
 * Handles the add row of the location list by opening the map screen and waiting for its result.
 */
package app.location.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selmedex.locationalarm.ui.location.LocationsActivity;
import com.selmedex.locationalarm.ui.map.MapActivity;

public final class AddLocationClickListener implements View.OnClickListener {
    public final LocationAdapter adapter;

    public AddLocationClickListener(LocationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // The adapter holds the activity only weakly, so if it has been collected the click does
        // nothing.
        Activity activity = this.adapter.activityRef.get();
        if (activity != null) {
            // The cast expects the adapter to belong to a LocationsActivity. Any other activity
            // throws ClassCastException here.
            LocationsActivity recordActivity = (LocationsActivity) activity;
            // request code 2 for the map screen's result
            recordActivity.startActivityForResult(new Intent(recordActivity, MapActivity.class), 2);
        }
    }
}
