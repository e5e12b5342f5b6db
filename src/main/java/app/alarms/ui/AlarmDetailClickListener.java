/*
 * Opens the detail screen for the tapped alarm, with a shared-element transition from its card.
 * The intent carries a request type of 2 and the alarm as a parcelable extra. It is started for a
 * result under request code 1, and nothing happens if the activity has already been collected.
 */
package app.alarms.ui;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.view.View;

import app.model.Alarm;

import com.selmedex.locationalarm.R;
import com.selmedex.locationalarm.ui.detail.DetailActivity;

public final class AlarmDetailClickListener implements View.OnClickListener {

    public final AlarmAdapter adapter;
    public final Alarm alarm;
    public final AlarmAdapter.AlarmViewHolder holder;

    public final void onClick(View view) {
        Activity activity = this.adapter.activityRef.get();
        if (activity != null) {
            Intent intent = new Intent(activity, DetailActivity.class);
            intent.putExtra("REQUEST_TYPE", 2);
            // The alarm is written through Alarm.writeToParcel, so the detail screen works on its
            // own copy rather than the list's instance.
            intent.putExtra("ALARM", this.alarm);

            // The card's transition name comes from R.string.CONTAINER_TRANSITION, and the
            // animation runs only if the target screen uses the same name.
            activity.startActivityForResult(
                intent,
                1,
                ActivityOptions.makeSceneTransitionAnimation(activity, (View)this.holder.cardView, activity.getString(R.string.CONTAINER_TRANSITION)).toBundle()
            );
        }
    }

    public AlarmDetailClickListener(AlarmAdapter adapter, Alarm alarm, AlarmAdapter.AlarmViewHolder holder) {
        this.adapter = adapter;
        this.alarm = alarm;
        this.holder = holder;
    }
}
