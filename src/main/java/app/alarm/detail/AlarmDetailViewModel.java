/*
 * Holds the editable state of one alarm's detail screen, seeded from the launching Intent's
 * extras. Each setting is a plain field paired with a LiveData that observers watch. The
 * constructor copies an alarm's location, note, trigger type, notify method and location interval,
 * then publishes the starting values so observers get them when they first subscribe.
 */
package app.alarm.detail;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.model.Alarm;
import app.model.Location;

public final class AlarmDetailViewModel extends ViewModel {

    /**
     * Stays -1 when the Intent carries no REQUEST_TYPE extra.
     */
    public int requestType = -1;
    public Alarm alarm;
    public Location location;
    public MutableLiveData<Location> locationLiveData = new MutableLiveData<>();

    public String note = "";
    public int triggerType = 1;
    public MutableLiveData<Integer> triggerTypeLiveData = new MutableLiveData<>();
    /**
     * 4000 ms is the interval that StrategyObserver highlights as the default strategy.
     */
    public long locationInterval = 4000L;
    public MutableLiveData<Long> locationIntervalLiveData = new MutableLiveData<>();
    public int notifyMode = 1;
    public MutableLiveData<Integer> notifyModeLiveData = new MutableLiveData<>();

    public AlarmDetailViewModel(Intent intent) {
        super();
        int type = intent.getIntExtra("REQUEST_TYPE", -1);
        requestType = type;
        // Only request types 1 and 2 read the "ALARM" extra. Any other type, or a missing alarm,
        // keeps the defaults: interval 4000 ms, trigger type 1, notify mode 1.
        if (type == 2 || type == 1) {
            Alarm extra = intent.getParcelableExtra("ALARM");
            alarm = extra;
            if (extra != null) {
                location = extra.location;
                note = extra.note;
                triggerType = extra.triggerType;
                notifyMode = extra.notifyMethod;
                locationInterval = extra.locationInterval;
            }
        }

        // Set even when null, so location observers still get a first value; LocationObserver
        // ignores null.
        locationLiveData.setValue(location);
        triggerTypeLiveData.setValue(triggerType);
        notifyModeLiveData.setValue(notifyMode);
        locationIntervalLiveData.setValue(locationInterval);
    }

}
