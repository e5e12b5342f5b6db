/*
 * Handles the on/off switch on an alarm card. Turning an alarm on without the background location
 * permission requests that permission and flips the switch back off. Otherwise, the new state is
 * written into the shared Alarm object and saved by a coroutine on the IO dispatcher in the view
 * model's scope. Turning an alarm on also shows a short confirmation snackbar.
 */
package app.alarms.ui;

import android.app.Activity;
import android.os.Build;
import android.widget.CompoundButton;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelKt;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.selmedex.locationalarm.R;
import com.selmedex.locationalarm.ui.alarms.AlarmsActivity;

import app.locationalarm.repository.UpdateAlarmAction;
import app.model.Alarm;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class AlarmSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final AlarmAdapter adapter;
    public final AlarmAdapter.AlarmViewHolder holder;
    public final Alarm alarm;

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Activity activityTemp = this.adapter.activityRef.get();
        // If the activity has been collected or is not an AlarmsActivity, the toggle is ignored
        // and the alarm is not saved.
        if (activityTemp != null && activityTemp instanceof AlarmsActivity) {
            AlarmsActivity activity = (AlarmsActivity)activityTemp;

            // Turning an alarm on needs the permission on newer Android versions
            if (isChecked && Build.VERSION.SDK_INT > 28 && ContextCompat.checkSelfPermission(activity, activity.backgroundPermissions[0]) != 0) {
                if (Build.VERSION.SDK_INT > 28) {
                    activity.checkAndRequest(activity.backgroundPermissions, false);
                }

                // Unchecking fires this listener again with isChecked false, which takes the
                // branch below and saves the alarm as off.
                this.holder.switchButton.setChecked(false);
            } else {
                // This changes the very instance held in the adapter's list, so the row state is
                // updated before the background save finishes.
                this.alarm.alarmOn = isChecked;
                AlarmsViewModel viewModel = ((AlarmsActivity)activity).getViewModel();
                // Hand the changed alarm to a coroutine in the view model's scope
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new UpdateAlarmAction(this.alarm, null));

                // Only turning an alarm on is confirmed; turning it off shows nothing.
                if (isChecked) {
                    // The weak reference is read again, and the snackbar is skipped if the
                    // activity is gone by now.
                    Activity activityTemp2 = this.adapter.activityRef.get();
                    if (activityTemp2 != null) {
                        AlarmsActivity activity2 = (AlarmsActivity)activityTemp2;

                        // A duration of -1 is Snackbar.LENGTH_SHORT, and anchoring to the add
                        // button keeps the message from being covered by it.
                        Snackbar snackbar = Snackbar.make((CoordinatorLayout)((AlarmsActivity)activity2).getCachedView(R.id.alarmsCoodinateLayout), activity2.getString(R.string.ALARM_ON), -1);
                        snackbar.setAnchorView((FloatingActionButton)activity2.findViewById(R.id.addAlarmButton));
                        snackbar.show();
                    }
                }
            }
        }

    }

    public AlarmSwitchListener(AlarmAdapter adapter, AlarmAdapter.AlarmViewHolder holder, Alarm alarm) {
        this.adapter = adapter;
        this.holder = holder;
        this.alarm = alarm;
    }
}
