package app.locationalarm.repository;

import com.selmedex.locationalarm.logic.dao.AppDatabase;

import app.alarm.dao.AlarmDao;
import app.alarm.dao.ThemeDao;
import app.alarm.dao.LocationDao;
import app.model.Alarm;

import kotlinx.coroutines.o0;

import j.b.k.k_2;

import l.j_2;
import l.l.d;

/* compiled from: Repository.kt */
public final class Repository {
    public static final Repository INSTANCE = new Repository();
    public static AppDatabase database;
    public static AlarmDao alarmDao;
    public static LocationDao locationDao;
    public static ThemeDao themeDao;
    /**
     * Every action throws unless this is true and the DAO that action reads is non-null.
     */
    public static boolean initialized;
    public static Integer cachedInteger;

    public final Object updateAlarm(Alarm alarm, d<? super j_2> dVar) {
        // A COROUTINE_SUSPENDED result is passed up unchanged. Any other result is replaced by
        // j_2.a.
        if (k_2.i_2.L2(o0.b_3, new UpdateAlarmAction(alarm, null), dVar) == l.l.i.a.COROUTINE_SUSPENDED) {
            return l.l.i.a.COROUTINE_SUSPENDED;
        }
        return j_2.a;
    }
}
