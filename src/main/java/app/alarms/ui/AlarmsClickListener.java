/*
 * Handles the two buttons of the alarms list: type 0 opens DetailActivity for a new alarm and type
 * 1 shows the GPS status snackbar; any other type throws a NullPointerException.
 */
package app.alarms.ui;

import android.app.ActivityOptions;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.selmedex.locationalarm.R;
import com.selmedex.locationalarm.ui.alarms.AlarmsActivity;
import com.selmedex.locationalarm.ui.detail.DetailActivity;

public final class AlarmsClickListener implements View.OnClickListener {
    public final int type;
    public final Object activity;

    // type 0 opens the detail screen for a new alarm
    @Override
    public final void onClick(View view) {
        int type = this.type;
        if (type != 0) {
            if (type == 1) {
                AlarmsActivity.showGpsStatusSnackbar((AlarmsActivity) this.activity);
                return;
            }
            throw null;
        }
        Intent intent = new Intent((AlarmsActivity) this.activity, DetailActivity.class);
        AlarmsActivity alarmsActivity = (AlarmsActivity) this.activity;
        // The shared-element transition starts from the add button, with CONTAINER_TRANSITION as
        // the name the receiving screen's view must also carry.
        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(alarmsActivity, (FloatingActionButton) alarmsActivity.getCachedView(R.id.addAlarmButton), ((AlarmsActivity) this.activity).getString(R.string.CONTAINER_TRANSITION));
        // DetailClickListener's save tap inserts a new alarm when the view model's requestType is
        // 3.
        intent.putExtra("REQUEST_TYPE", 3);
        ((AlarmsActivity) this.activity).startActivityForResult(intent, 2, options.toBundle());
    }

    /**
     * Runs when the alarms list is left with the back button, before it finishes.
     */
    public static final void onLeave() {
        // Only writes a debug log line.
        Log.d("LocationAlarm", "alarms list closed");
    }

    public AlarmsClickListener(int type, Object activity) {
        this.type = type;
        this.activity = activity;
    }
}
