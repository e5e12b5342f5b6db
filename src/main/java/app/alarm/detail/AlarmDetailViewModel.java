package app.alarm.detail;

import android.content.Intent;

import androidx.lifecycle.ViewModel;

import app.model.Alarm;
import app.model.Location2;
import j.n.r;

/**
 * State for the detail screen. It is seeded from the launching intent and mirrored into LiveData.
 */
public final class AlarmDetailViewModel extends ViewModel {

    public int requestType = -1;
    public Alarm alarm;
    public Location2 alarmInfo;
    public r<Location2> alarmLiveData = new r<>();

    public String alarmName = "";
    public int radius = 1;
    public r<Integer> radiusLiveData = new r<>();
    public long intervalMillis = 4000L;
    public r<Long> intervalLiveData = new r<>();
    public int strategy = 1;
    public r<Integer> strategyLiveData = new r<>();
    public r<Integer> notifyModeLiveData = strategyLiveData;
    public r<Long> locationIntervalLiveData = intervalLiveData;

    public AlarmDetailViewModel(Intent intent) {
        super();
        int type = intent.getIntExtra("REQUEST_TYPE", -1);
        requestType = type;
        // Only request types 1 and 2 read the "ALARM" extra. Any other type, or a missing alarm,
        // keeps the defaults: interval 4000 ms, radius 1, strategy 1.
        if (type == 2 || type == 1) {
            Alarm extra = intent.getParcelableExtra("ALARM");
            alarm = extra;
            if (extra != null) {
                alarmInfo = extra.location;
                alarmName = extra.note;
                radius = extra.triggerType;
                strategy = extra.notifyMethod;
                intervalMillis = extra.locationInterval;
            }
        }

        // setValue must run on the main thread, so this view model has to be built there.
        // Observers then receive these initial values.
        alarmLiveData.setValue(alarmInfo);
        radiusLiveData.setValue(radius);
        strategyLiveData.setValue(strategy);
        intervalLiveData.setValue(intervalMillis);
    }

}
