/*
 * Redraws the detail screen's option buttons whenever a watched LiveData changes, giving chosen
 * options alpha 1.0 and the rest 0.4. Type 0 watches the trigger type and also copies it into
 * viewModel.triggerType, where DetailClickListener's save tap reads it. Type 1 watches the notify
 * mode and treats each of bits 1, 2 and 4 on its own.
 */
package app.alarm.detail;

import android.widget.Button;

import androidx.lifecycle.Observer;

import com.selmedex.locationalarm.R;
import com.selmedex.locationalarm.ui.detail.DetailActivity;

/**
 * Observer is used raw, so T is never applied and onChanged casts its argument itself. Any type
 * other than 0 or 1 throws a NullPointerException.
 */
public final class DetailStateObserver<T> implements Observer {
    public final int type;
    public final Object activity;

    // type 0 observes the trigger type (1 enter, 2 exit), type 1 the notify mode bits (1 system notification, 2 ring, 4 vibration)
    @Override
    public final void onChanged(Object t) {
        int type = this.type;
        boolean vibrationEnabled = true;
        if (type != 0) {
            if (type == 1) {
                // A null mode fails on intValue with a NullPointerException.
                Integer notifyMode = (Integer) t;
                // Each bit is tested on its own, so mode 5 lights the system and vibration buttons
                // and dims ring.
                if ((notifyMode.intValue() & 1) != 0) {
                    Button systemButton = (Button) ((DetailActivity) this.activity).findCachedView(R.id.notifySystemNotificationButton);
                    systemButton.setAlpha(1.0f);
                } else {
                    Button systemButton = (Button) ((DetailActivity) this.activity).findCachedView(R.id.notifySystemNotificationButton);
                    systemButton.setAlpha(0.4f);
                }
                if ((notifyMode.intValue() & 2) != 0) {
                    Button ringButton = (Button) ((DetailActivity) this.activity).findCachedView(R.id.notifyRingButton);
                    ringButton.setAlpha(1.0f);
                } else {
                    Button ringButton = (Button) ((DetailActivity) this.activity).findCachedView(R.id.notifyRingButton);
                    ringButton.setAlpha(0.4f);
                }
                if ((notifyMode.intValue() & 4) == 0) {
                    vibrationEnabled = false;
                }
                if (vibrationEnabled) {
                    Button vibrationButton = (Button) ((DetailActivity) this.activity).findCachedView(R.id.notifyVibrationButton);
                    vibrationButton.setAlpha(1.0f);
                    return;
                }
                Button vibrationButton = (Button) ((DetailActivity) this.activity).findCachedView(R.id.notifyVibrationButton);
                vibrationButton.setAlpha(0.4f);
                return;
            }
            throw null;
        }
        Integer triggerType = (Integer) t;
        // Null, or any value other than 1 or 2, leaves both buttons as they were, but the value is
        // still copied below.
        if (triggerType != null && triggerType.intValue() == 1) {
            Button enterButton = (Button) ((DetailActivity) this.activity).findCachedView(R.id.detailEnterTriggerButton);
            enterButton.setAlpha(1.0f);
            Button exitButton = (Button) ((DetailActivity) this.activity).findCachedView(R.id.detailExitTriggerButton);
            exitButton.setAlpha(0.4f);
        } else if (triggerType != null && triggerType.intValue() == 2) {
            Button enterButton = (Button) ((DetailActivity) this.activity).findCachedView(R.id.detailEnterTriggerButton);
            enterButton.setAlpha(0.4f);
            Button exitButton = (Button) ((DetailActivity) this.activity).findCachedView(R.id.detailExitTriggerButton);
            exitButton.setAlpha(1.0f);
        }
        AlarmDetailViewModel viewModel = DetailActivity.getViewModel((DetailActivity) this.activity);
        // Copied on every change, so a later save uses the latest selection.
        viewModel.triggerType = triggerType;
    }

    public DetailStateObserver(int type, Object activity) {
        this.type = type;
        this.activity = activity;
    }
}
