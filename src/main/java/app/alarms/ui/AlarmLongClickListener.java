/*
 * Handles a long press on one alarm's card. It reaches the screen only through the adapter's weak
 * activity reference, and it shows the delete offer only when that screen is AlarmsActivity.
 */
package app.alarms.ui;

import android.app.Activity;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.selmedex.locationalarm.R;
import com.selmedex.locationalarm.ui.alarms.AlarmsActivity;

import app.model.Alarm;

/**
 * Long press on an alarm card: offers deletion in a snackbar whose action is AlarmRemoveListener.
 */
public final class AlarmLongClickListener implements View.OnLongClickListener {
    public final AlarmAdapter adapter;
    public final Alarm alarm;

    public AlarmLongClickListener(AlarmAdapter adapter, Alarm alarm) {
        this.adapter = adapter;
        this.alarm = alarm;
    }

    @Override
    public final boolean onLongClick(View view) {
        // The adapter holds the activity weakly, so this can be null once the screen is gone; no
        // snackbar is shown then.
        Activity activity = this.adapter.activityRef.get();
        if (activity instanceof AlarmsActivity) {
            AlarmsActivity alarmsActivity = (AlarmsActivity) activity;
            Snackbar snackbar = Snackbar.make((CoordinatorLayout) alarmsActivity.getCachedView(R.id.alarmsCoodinateLayout), this.alarm.location.alias, Snackbar.LENGTH_LONG);
            snackbar.setAction(alarmsActivity.getString(R.string.CONFIRM_DELETE), new AlarmRemoveListener(alarmsActivity, this.alarm));
            // Anchoring to the add button places the snackbar above that button instead of over
            // it.
            snackbar.setAnchorView(alarmsActivity.getCachedView(R.id.addAlarmButton));
            snackbar.show();
        }
        // True even when no snackbar was shown, so the press is consumed and no ordinary click
        // follows it.
        return true;
    }
}
