/*
 * Each location update's GPS accuracy status is copied into the alarms view model's mGpsStatus
 * field, replacing the previous value.
 */
package app.alarms.ui;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.selmedex.locationalarm.ui.alarms.AlarmsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AlarmLocationListener implements AMapLocationListener {
    /**
     * Only used to reach the view model, which is looked up afresh on every update.
     */
    public final AlarmsActivity activity;

    @Override
    public final void onLocationChanged(AMapLocation it) {
        AlarmsViewModel viewModel = this.activity.getViewModel();
        Intrinsics.checkExpressionValueIsNotNull(it, "it");
        viewModel.mGpsStatus = it.getGpsAccuracyStatus();
    }

    public AlarmLocationListener(AlarmsActivity alarmsActivity) {
        this.activity = alarmsActivity;
    }

}
