/*
 * Highlights the location strategy button that matches the observed interval: the chosen button is
 * fully opaque and the other two are dimmed.
 */
package app.alarm.detail;

import android.widget.Button;

import androidx.lifecycle.Observer;

import com.selmedex.locationalarm.R;
import com.selmedex.locationalarm.ui.detail.DetailActivity;

public final class StrategyObserver implements Observer<Long> {
    public final DetailActivity activity;

    @Override
    public void onChanged(Long interval) {
        // Alpha for the two buttons that are not selected.
        float normal = 0.4f;
        Button highAccuracyButton = null;
        Button defaultStrategyButton = null;
        Button lowConsumptionButton = null;
        // Buttons are looked up only for the three known intervals of 2000, 4000 and 10000 ms.
        if (interval != null && (interval == 2000L || interval == 4000L || interval == 10000L)) {
            highAccuracyButton = (Button) activity.findCachedView(R.id.locationHighAccuracyButton);
            defaultStrategyButton = (Button) activity.findCachedView(R.id.locationDefaultStrategyButton);
            lowConsumptionButton = (Button) activity.findCachedView(R.id.locationLowConsumptionButton);
        }
        // High accuracy is 2000 ms, default 4000 ms and low consumption 10000 ms. Null or any
        // other value changes no alpha, so 5000 leaves all three buttons as they were.
        if (interval != null && interval == 2000L) {
            // 高精度
            highAccuracyButton.setAlpha(1.0f);
            defaultStrategyButton.setAlpha(normal);
            lowConsumptionButton.setAlpha(normal);
        } else if (interval != null && interval == 4000L) {
            // 默认
            highAccuracyButton.setAlpha(normal);
            defaultStrategyButton.setAlpha(1.0f);
            lowConsumptionButton.setAlpha(normal);
        } else if (interval != null && interval == 10000L) {
            // 省电
            highAccuracyButton.setAlpha(normal);
            defaultStrategyButton.setAlpha(normal);
            lowConsumptionButton.setAlpha(1.0f);
        }
    }

    public StrategyObserver(DetailActivity activity) {
        this.activity = activity;
    }
}
