package app.alarm.detail;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.model.Alarm;
import app.location.alarm.data.model.Location;

/**
 * State for the detail screen. It is seeded from the launching intent and mirrored into LiveData.
 */
public final class AlarmDetailViewModel extends ViewModel {

    public int requestType = -1;
    public Alarm alarm;
    public Location alarmInfo;
    public MutableLiveData<Location> alarmLiveData = new MutableLiveData<>();

    public String alarmName = "";
    public int radius = 1;
    public MutableLiveData<Integer> radiusLiveData = new MutableLiveData<>();
    public long intervalMillis = 4000L;
    public MutableLiveData<Long> intervalLiveData = new MutableLiveData<>();
    public int strategy = 1;
    public MutableLiveData<Integer> strategyLiveData = new MutableLiveData<>();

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
