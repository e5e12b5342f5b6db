/*
 * Reacts to location changes from the detail view model by showing the alias and radius on the
 * detail screen. It then writes the location back into the view model and, when one exists, into
 * the alarm being edited.
 */
package app.alarm.detail;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.selmedex.locationalarm.R;
import com.selmedex.locationalarm.ui.detail.DetailActivity;

import app.model.Alarm;
import app.model.Location;

public final class LocationObserver implements Observer<Location> {
    public final DetailActivity activity;

    @Override
    public void onChanged(Location info) {
        if (info != null) {
            // 更新UI
            TextView detailsLocationText = (TextView) activity.findCachedView(R.id.detailsLocationText);
            detailsLocationText.setText(info.alias);
            TextView detailsRadiusText = (TextView) activity.findCachedView(R.id.detailsRadiusText);
            // The radius gets an "m" suffix, so a radius of 150 shows as "150m".
            detailsRadiusText.setText(String.valueOf(info.radius) + "m");
            // Keeps the plain field in step, so code reading viewModel.location sees the last
            // observed value.
            DetailActivity.getViewModel(activity).location = info;
            Alarm alarm = DetailActivity.getViewModel(activity).alarm;
            // Only an existing alarm is updated. With no alarm, the location is kept in the view model
            // alone.
            if (alarm != null) {
                alarm.location = info;
            }
        }
    }

    public LocationObserver(DetailActivity activity) {
        this.activity = activity;
    }
}
