/*
 * Keeps the database, the DAOs and the flags as static state shared with the action classes, which
 * read initialized and the DAO fields directly. updateAlarm runs an UpdateAlarmAction through
 * withContext on the IO dispatcher and reports its outcome to the caller.
 */
package app.locationalarm.repository;

import com.selmedex.locationalarm.logic.dao.AppDatabase;

import app.alarm.dao.AlarmDao;
import app.alarm.dao.LocationDao;
import app.alarm.dao.ThemeDao;
import app.model.Alarm;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/* compiled from: Repository.kt */
public final class Repository {
    public static final Repository INSTANCE = new Repository();
    public static AppDatabase database;
    public static AlarmDao alarmDao;
    public static LocationDao locationDao;
    public static ThemeDao themeDao;
    /**
     * Each action class here checks this flag first and throws RuntimeException while it is false.
     */
    public static boolean initialized;
    public static Integer colorTheme;

    /**
     * withContext moves the blocking transaction in UpdateAlarmAction onto Dispatchers.IO, off the
     * caller's thread.
     */
    public final Object updateAlarm(Alarm alarm, Continuation<? super Unit> completion) {
        // A COROUTINE_SUSPENDED result is passed up unchanged. Any other result is replaced by
        // Unit.INSTANCE.
        if (BuildersKt.withContext(Dispatchers.getIO(), new UpdateAlarmAction(alarm, null), completion) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
        }
        return Unit.INSTANCE;
    }
}
