/*
 * Handles every tap on the alarm detail screen. type chooses the action and activity holds the
 * DetailActivity it acts on. Option taps only write the view model's LiveData fields, which
 * DetailStateObserver watches to redraw the buttons. The save tap (type 0) checks that a location
 * and at least one notify bit are set. It then inserts or updates the alarm on the IO dispatcher
 * in the view model's scope and closes the screen with a result code. Type 1 opens
 * LocationsActivity to pick a location.
 */
package app.alarm.detail;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import com.google.android.material.textfield.TextInputEditText;
import com.selmedex.locationalarm.R;
import com.selmedex.locationalarm.ui.detail.DetailActivity;
import com.selmedex.locationalarm.ui.location.LocationsActivity;

import app.locationalarm.repository.InsertAlarmAction;
import app.locationalarm.repository.UpdateAlarmAction;
import app.model.Alarm;
import app.model.Location;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * One instance serves one button. Only types 0 to 9 are handled; any other type makes onClick
 * throw a NullPointerException through throw null.
 */
public final class DetailClickListener implements View.OnClickListener {
    public final int type;
    public final Object activity;

    @Override
    public final void onClick(View view) {
        // Fallback for the toggle cases when notifyModeLiveData holds null, so case 7 on an empty
        // mode gives 0 ^ 1 = 1.
        Integer defaultMode = 0;
        switch (this.type) {
            case 0:
                if (DetailActivity.getViewModel((DetailActivity) this.activity).location == null) {
                    DetailActivity detailActivity = (DetailActivity) this.activity;
                    String string = detailActivity.getString(R.string.PLEASE_SELECT_LOCATION);
                    DetailActivity.showSnackbar(detailActivity, string);
                    return;
                }
                Integer notifyMode = DetailActivity.getViewModel((DetailActivity) this.activity).notifyModeLiveData.getValue();
                // A mode of 0 means no notify bit is set. A null mode is not stopped here and
                // makes the insert and update branches throw later.
                if (notifyMode != null && notifyMode.intValue() == 0) {
                    DetailActivity detailActivity = (DetailActivity) this.activity;
                    String string = detailActivity.getString(R.string.please_select_at_least_one_notify_method);
                    DetailActivity.showSnackbar(detailActivity, string);
                    return;
                }
                // requestType picks the save path. -1 just calls finishWithResult, 1 or 2 edits
                // the loaded alarm and 3 inserts a new one. Any other value returns and leaves the
                // screen open.
                int requestType = DetailActivity.getViewModel((DetailActivity) this.activity).requestType;
                if (requestType != -1) {
                    if (requestType != 1 && requestType != 2) {
                        if (requestType == 3) {
                            Location location = DetailActivity.getViewModel((DetailActivity) this.activity).location;
                            if (location != null) {
                                AlarmDetailViewModel viewModel = DetailActivity.getViewModel((DetailActivity) this.activity);
                                TextInputEditText textInputEditText = (TextInputEditText) ((DetailActivity) this.activity).findCachedView(R.id.detailsNoteText);
                                String note = String.valueOf(textInputEditText.getText());
                                // viewModel.radius is the value DetailStateObserver copies from
                                // triggerTypeLiveData. Cases 2 and 3 set that value to 1 or 2.
                                int triggerType = DetailActivity.getViewModel((DetailActivity) this.activity).triggerType;
                                Object modeValue = DetailActivity.getViewModel((DetailActivity) this.activity).notifyModeLiveData.getValue();
                                // An empty notify mode or interval LiveData ends in throw null,
                                // which raises a NullPointerException instead of saving.
                                if (modeValue != null) {
                                    int notifyMethod = ((Number) modeValue).intValue();
                                    Object intervalValue = DetailActivity.getViewModel((DetailActivity) this.activity).locationIntervalLiveData.getValue();
                                    if (intervalValue != null) {
                                        // The new alarm is stored on the view model so the insert
                                        // step below reads it back from there.
                                        viewModel.alarm = new Alarm(location, note, false, triggerType, notifyMethod, ((Number) intervalValue).longValue(), 0L, 64);
                                    } else {
                                        throw null;
                                    }
                                } else {
                                    throw null;
                                }
                            }
                            Alarm alarm = DetailActivity.getViewModel((DetailActivity) this.activity).alarm;
                            if (alarm != null) {
                                AlarmDetailViewModel viewModel = DetailActivity.getViewModel((DetailActivity) this.activity);
                                // launch returns at once, so the screen sets result 1 and finishes
                                // without waiting for the insert to complete.
                                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new InsertAlarmAction(alarm, null));
                            }
                            ((DetailActivity) this.activity).setResult(1);
                            ((DetailActivity) this.activity).finishAfterTransition();
                            return;
                        }
                        return;
                    }
                    // Requests 1 and 2 change the alarm already held by the view model in place,
                    // copying the note, trigger type, notify bits and interval from the screen. If
                    // no alarm is held, the screen still closes with result 2.
                    Alarm existingAlarm = DetailActivity.getViewModel((DetailActivity) this.activity).alarm;
                    if (existingAlarm != null) {
                        TextInputEditText noteEditText = (TextInputEditText) ((DetailActivity) this.activity).findCachedView(R.id.detailsNoteText);
                        existingAlarm.note = String.valueOf(noteEditText.getText());
                        existingAlarm.triggerType = DetailActivity.getViewModel((DetailActivity) this.activity).triggerType;
                        Object notifyModeValue = DetailActivity.getViewModel((DetailActivity) this.activity).notifyModeLiveData.getValue();
                        if (notifyModeValue != null) {
                            existingAlarm.notifyMethod = ((Number) notifyModeValue).intValue();
                            Object locationIntervalValue = DetailActivity.getViewModel((DetailActivity) this.activity).locationIntervalLiveData.getValue();
                            if (locationIntervalValue != null) {
                                existingAlarm.locationInterval = ((Number) locationIntervalValue).longValue();
                                AlarmDetailViewModel viewModel = DetailActivity.getViewModel((DetailActivity) this.activity);
                                // UpdateAlarmAction gets the same object that was just modified
                                // and runs on Dispatchers.IO, like the insert.
                                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new UpdateAlarmAction(existingAlarm, null));
                            } else {
                                throw null;
                            }
                        } else {
                            throw null;
                        }
                    }
                    ((DetailActivity) this.activity).setResult(2);
                    ((DetailActivity) this.activity).finishAfterTransition();
                    return;
                }
                ((DetailActivity) this.activity).finishWithResult();
                return;
            case 1:
                // Asks LocationsActivity for a location with FROM set to 1 and request code 1.
                // LocationPickListener's hand-back tap sets result code 1 with a LOCATION extra.
                Intent intent = new Intent((DetailActivity) this.activity, LocationsActivity.class);
                intent.putExtra("FROM", 1);
                ((DetailActivity) this.activity).startActivityForResult(intent, 1);
                return;
            case 2:
                // Only the LiveData changes here. The button alphas and viewModel.triggerType are
                // updated by DetailStateObserver.
                DetailActivity.getViewModel((DetailActivity) this.activity).triggerTypeLiveData.setValue(1);
                return;
            case 3:
                DetailActivity.getViewModel((DetailActivity) this.activity).triggerTypeLiveData.setValue(2);
                return;
            case 4:
                // The interval choices 2000, 4000 and 10000 only go into LiveData. The save tap
                // copies whichever is current into the alarm.
                DetailActivity.getViewModel((DetailActivity) this.activity).locationIntervalLiveData.setValue(2000L);
                return;
            case 5:
                DetailActivity.getViewModel((DetailActivity) this.activity).locationIntervalLiveData.setValue(4000L);
                return;
            case 6:
                DetailActivity.getViewModel((DetailActivity) this.activity).locationIntervalLiveData.setValue(10000L);
                return;
            case 7:
                // toggles the system notification bit
                MutableLiveData<Integer> systemModeData = DetailActivity.getViewModel((DetailActivity) this.activity).notifyModeLiveData;
                Integer systemMode = systemModeData.getValue();
                if (systemMode != null) {
                    defaultMode = systemMode;
                }
                // XOR with 1 flips only the lowest bit, so mode 6 becomes 7 and 7 becomes 6.
                systemModeData.setValue(defaultMode.intValue() ^ 1);
                return;
            case 8:
                // toggles the ring bit, asking for permissions when it gets switched on
                Object ringCheckMode = DetailActivity.getViewModel((DetailActivity) this.activity).notifyModeLiveData.getValue();
                if (ringCheckMode != null) {
                    // The overlay permission check runs only while the ring bit is still clear,
                    // that is, when this tap turns it on. For example, mode 1 triggers the check
                    // and becomes 3, while mode 3 skips it and becomes 1.
                    if ((((Number) ringCheckMode).intValue() & 2) == 0) {
                        DetailActivity.checkOverlayPermission((DetailActivity) this.activity);
                    }
                    MutableLiveData<Integer> ringModeData = DetailActivity.getViewModel((DetailActivity) this.activity).notifyModeLiveData;
                    Integer ringMode = ringModeData.getValue();
                    if (ringMode != null) {
                        defaultMode = ringMode;
                    }
                    ringModeData.setValue(defaultMode.intValue() ^ 2);
                    return;
                }
                // Reached when the mode is null. Unlike case 7, the ring and vibration toggles do
                // not fall back to 0.
                throw null;
            case 9:
                // toggles the vibration bit, asking for permissions when it gets switched on
                Object vibrationCheckMode = DetailActivity.getViewModel((DetailActivity) this.activity).notifyModeLiveData.getValue();
                if (vibrationCheckMode != null) {
                    // Same rule for bit 4: mode 3 triggers the permission check and becomes 7,
                    // while mode 7 skips it and becomes 3.
                    if ((((Number) vibrationCheckMode).intValue() & 4) == 0) {
                        DetailActivity.checkOverlayPermission((DetailActivity) this.activity);
                    }
                    MutableLiveData<Integer> vibrationModeData = DetailActivity.getViewModel((DetailActivity) this.activity).notifyModeLiveData;
                    Integer vibrationMode = vibrationModeData.getValue();
                    if (vibrationMode != null) {
                        defaultMode = vibrationMode;
                    }
                    vibrationModeData.setValue(defaultMode.intValue() ^ 4);
                    return;
                }
                throw null;
            default:
                throw null;
        }
    }

    /**
     * activity is kept as Object and cast to DetailActivity on each use, so for any handled type
     * anything else fails with a ClassCastException on the first tap.
     */
    public DetailClickListener(int type, Object activity) {
        this.type = type;
        this.activity = activity;
    }
}
