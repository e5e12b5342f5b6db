/*
 * Inserts one Alarm into the database as the body of a suspending call: invoke builds a fresh
 * instance through create, then runs invokeSuspend on it. invokeSuspend needs
 * Repository.initialized set and Repository.alarmDao non-null. It casts that DAO to AlarmDaoImpl
 * and passes the alarm to its insert adapter within one transaction. It finishes with Unit.
 */
package app.locationalarm.repository;

import app.alarm.dao.AlarmDao;
import app.alarm.dao.AlarmDaoImpl;
import app.model.Alarm;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

// Coroutine body that inserts an alarm inside a database transaction.
@DebugMetadata(c = "com.selmedex.locationalarm.logic.Repository$insertAlarm$2", f = "Repository.kt", l = {}, m = "invokeSuspend")
public final class InsertAlarmAction extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // Receiver scope, set only on the instance that create returns.
    public CoroutineScope scope;
    // The alarm to insert; create copies it into each new instance.
    public final Alarm alarm;

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // A null completion is rejected here by throwing, before any instance is built.
        Intrinsics.checkNotNullParameter(completion, "completion");
        InsertAlarmAction action = new InsertAlarmAction(this.alarm, completion);
        action.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) action;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if result holds a failure; invoke always passes Unit.INSTANCE, so nothing is
        // thrown on that path.
        ResultKt.throwOnFailure(result);
        // While this flag is false the insert fails with RuntimeException and the DAO is left
        // untouched.
        if (Repository.initialized) {
            AlarmDao alarmDao = Repository.alarmDao;
            if (alarmDao != null) {
                final Alarm alarm = this.alarm;
                // Works only when the DAO is an AlarmDaoImpl; any other implementation throws
                // ClassCastException.
                AlarmDaoImpl alarmDaoImpl = (AlarmDaoImpl) alarmDao;
                // Checked before beginTransaction so this blocking insert is not started inside a
                // suspending transaction.
                alarmDaoImpl.database.assertNotSuspendingTransaction();
                alarmDaoImpl.database.beginTransaction();
                try {
                    // If the insert throws, setTransactionSuccessful() is skipped, but endTransaction() in finally still runs.
                    alarmDaoImpl.insertAdapter.insert(alarm);
                    alarmDaoImpl.database.setTransactionSuccessful();
                } finally {
                    alarmDaoImpl.database.endTransaction();
                }
                return Unit.INSTANCE;
            }
            // This helper always throws, so the throw null after it is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("alarmDao");
            throw null;
        }
        throw new RuntimeException("Repository un initialized");
    }

    public InsertAlarmAction(Alarm alarm, Continuation completion) {
        // 2 is the arity of the lambda: the scope receiver plus the continuation.
        super(2, completion);
        this.alarm = alarm;
    }

    @Override
    public final Object invoke(CoroutineScope receiver, Continuation<? super Unit> completion) {
        // create returns a fresh instance, so repeated invokes share no state; Unit.INSTANCE is
        // passed as the starting result.
        return ((InsertAlarmAction) (Object) create(receiver, completion)).invokeSuspend(Unit.INSTANCE);
    }
}
