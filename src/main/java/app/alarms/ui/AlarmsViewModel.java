/*
 * Backs the alarms screen with a Room-backed LiveData of every alarm, plus insert and delete calls
 * that run on the IO dispatcher. Writes return at once. Observers see a write only after Room
 * notices the Alarm table change and the LiveData reloads.
 */
package app.alarms.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.room.RoomSQLiteQuery;

import app.alarm.dao.AlarmDaoImpl;
import app.alarm.dao.AlarmLoader;
import app.locationalarm.repository.DeleteAlarmAction;
import app.locationalarm.repository.InsertAlarmAction;
import app.locationalarm.repository.Repository;
import app.model.Alarm;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * State of the alarms list: every stored alarm, the list the adapter shows, and the GPS status of
 * the last fix (-1 unknown, 0 bad, 1 good).
 */
public final class AlarmsViewModel extends ViewModel {
    public final ArrayList<Alarm> alarmList = new ArrayList<>();
    /**
     * Set at construction, so creating this view model throws unless the repository is already
     * initialized.
     */
    public final LiveData<List<Alarm>> alarmsLiveData = allAlarms();
    public int mGpsStatus = -1;

    /**
     * Every stored alarm, read again whenever the Alarm table changes.
     */
    @SuppressWarnings("unchecked")
    public static LiveData<List<Alarm>> allAlarms() {
        if (!Repository.initialized) {
            throw new RuntimeException("Repository un initialized");
        }
        // The cast reaches the DAO's database, whose invalidation tracker drives the LiveData.
        AlarmDaoImpl alarmDao = (AlarmDaoImpl) Repository.alarmDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from Alarm", 0);
        // Not in a transaction. AlarmLoader runs the query while the LiveData is active and again
        // after each change to the Alarm table.
        return (LiveData) alarmDao.database.getInvalidationTracker().createLiveData(new String[]{"Alarm"}, false, new AlarmLoader(alarmDao, query));
    }

    public final void addAlarm(Alarm alarm) {
        // Launched in viewModelScope on the IO dispatcher, so it never touches the database on the
        // main thread and is cancelled when the view model is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new InsertAlarmAction(alarm, null));
    }

    public final void deleteAlarm(Alarm alarm) {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new DeleteAlarmAction(alarm, null));
    }
}
