/*
 * A click handler bound to one activity and one location. A tap passes that location to the
 * hosting LocationsActivity view model's insertLocation.
 */
package app.location.viewmodel;

import android.app.Activity;
import android.view.View;

import com.selmedex.locationalarm.ui.location.LocationsActivity;

import app.model.Location;

public final class DeleteLocationClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Location location;

    public DeleteLocationClickListener(Activity activity, Location location) {
        this.activity = activity;
        this.location = location;
    }

    @Override
    public final void onClick(View view) {
        ((LocationsActivity) this.activity).getViewModel().insertLocation(location);
    }
}
