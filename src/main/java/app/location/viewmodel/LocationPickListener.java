/*
 * Handles taps on a location row. The activity field holds the LocationAdapter, whose activityRef
 * gives the screen to act on, and location holds the row's Location. Type 0 opens MapActivity for
 * that location with request code 1. Type 1 returns it as the LOCATION extra with result code 1
 * and closes the screen.
 */
package app.location.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selmedex.locationalarm.ui.location.LocationsActivity;
import com.selmedex.locationalarm.ui.map.MapActivity;

import app.model.Location;

public final class LocationPickListener implements View.OnClickListener {
    public final int type;
    public final Object activity;
    public final Object location;

    // type 0 opens the location on the map, type 1 hands it back to the caller
    @Override
    public final void onClick(View view) {
        int type = this.type;
        if (type != 0) {
            if (type == 1) {
                // When activityRef gives null, the tap does nothing.
                Activity activity = (Activity) ((LocationAdapter) this.activity).activityRef.get();
                if (activity != null) {
                    Location location = (Location) this.location;
                    // A null location throws a NullPointerException through throw null instead of
                    // returning an empty result.
                    if (location != null) {
                        Intent intent = new Intent();
                        intent.putExtra("LOCATION", location);
                        activity.setResult(1, intent);
                        activity.finishAfterTransition();
                        return;
                    }
                    throw null;
                }
                return;
            }
            throw null;
        }
        // Type 0 casts to LocationsActivity while type 1 only needs an Activity, so the map action
        // works only from that screen.
        LocationsActivity locationsActivity = (LocationsActivity) ((LocationAdapter) this.activity).activityRef.get();
        if (locationsActivity != null) {
            Location location = (Location) this.location;
            if (location != null) {
                Intent intent = new Intent(locationsActivity, MapActivity.class);
                intent.putExtra("LOCATION", location);
                locationsActivity.startActivityForResult(intent, 1);
                return;
            }
            throw null;
        }
    }

    public LocationPickListener(int type, Object activity, Object location) {
        this.type = type;
        this.activity = activity;
        this.location = location;
    }
}
