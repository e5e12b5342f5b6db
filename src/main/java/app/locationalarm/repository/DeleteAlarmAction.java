package app.locationalarm.repository;

import app.alarm.dao.AlarmDao;
import app.alarm.dao.AlarmDaoImpl;
import app.model.Alarm;

import kotlinx.coroutines.b0;

import j.b.k.k_2;

import l.j_2;
import l.l.d;
import l.l.j.a.e;
import l.l.j.a.h_2;
import l.n.b.p;
import l.n.c.g;

// Coroutine body that deletes an alarm inside a database transaction.
@e(c = "com.selmedex.locationalarm.logic.Repository$deleteAlarm$2", f = "Repository.kt", l = {}, m = "invokeSuspend")
public final class DeleteAlarmAction extends h_2 implements p<b0, d<? super j_2>, Object> {
    public b0 scope;
    public final Alarm alarm;

    @Override
    public final d<j_2> c(Object obj, d<?> dVar) {
        // A null completion never yields an instance; this branch always ends in a throw.
        if (dVar == null) {
            g.f("completion");
            throw null;
        }
        // Each call builds a fresh instance holding the same alarm, so two runs never share one
        // object.
        DeleteAlarmAction c = new DeleteAlarmAction(this.alarm, dVar);
        c.scope = (b0) obj;
        return (d<j_2>) (d) c;
    }

    @Override
    public final Object e(Object obj) {
        k_2.i_2.D2(obj);
        // Nothing is deleted unless Repository.initialized is already true; otherwise the
        // RuntimeException below is thrown.
        if (Repository.initialized) {
            AlarmDao alarmDao = Repository.alarmDao;
            if (alarmDao != null) {
                final Alarm alarm = this.alarm;
                // An AlarmDao that is not an AlarmDaoImpl fails here with ClassCastException.
                AlarmDaoImpl alarmDaoImpl = (AlarmDaoImpl) alarmDao;
                alarmDaoImpl.database.b();
                alarmDaoImpl.database.c();
                try {
                    // If the delete throws, i() is skipped, but e() in finally still runs.
                    alarmDaoImpl.deleteAdapter.e(alarm);
                    alarmDaoImpl.database.i();
                } finally {
                    alarmDaoImpl.database.e();
                }
                return j_2.a;
            }
            g.g("alarmDao");
            throw null;
        }
        throw new RuntimeException("Repository un initialized");
    }

    public DeleteAlarmAction(Alarm alarm, d dVar) {
        super(2, dVar);
        this.alarm = alarm;
    }

    @Override
    public final Object b(Object obj, Object obj2) {
        return ((DeleteAlarmAction) (Object) c(obj, (d) obj2)).e(j_2.a);
    }
}
