/*
 * On click, the captured alarm is deleted through the alarms view model; the stored activity must
 * be an AlarmsActivity or the cast throws.
 */
package app.alarms.ui;

import android.app.Activity;
import android.view.View;

import app.model.Alarm;

import com.selmedex.locationalarm.ui.alarms.AlarmsActivity;

public final class AlarmRemoveListener implements View.OnClickListener {
    public final Activity activity;
    public final Alarm alarm;

    public AlarmRemoveListener(Activity activity, Alarm alarm) {
        this.activity = activity;
        this.alarm = alarm;
    }

    public final void onClick(View view) {
        ((AlarmsActivity)this.activity).getViewModel().deleteAlarm(this.alarm);
    }
}
