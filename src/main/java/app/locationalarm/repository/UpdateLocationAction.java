/*
 * Updates one stored Location as the body of a suspending call. invoke first clones the action
 * through create, then runs invokeSuspend on the clone. invokeSuspend checks
 * Repository.initialized and that Repository.locationDao is non-null. It casts that DAO to
 * LocationDaoImpl and hands the location to its update adapter inside a single transaction. It
 * completes with Unit; any failure in the checks or the update reaches the caller as an exception.
 */
package app.locationalarm.repository;

import app.alarm.dao.LocationDao;
import app.alarm.dao.LocationDaoImpl;
import app.model.Location;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

// Coroutine body that updates a location inside a database transaction.
@DebugMetadata(c = "com.selmedex.locationalarm.logic.Repository$updateLocation$2", f = "Repository.kt", l = {}, m = "invokeSuspend")
public final class UpdateLocationAction extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // Receiver scope, set by create on the new instance only.
    public CoroutineScope scope;
    // The location to update, copied by create into each new instance.
    public final Location location;

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Throws when completion is null, before a new instance exists.
        Intrinsics.checkNotNullParameter(completion, "completion");
        UpdateLocationAction action = new UpdateLocationAction(this.location, completion);
        // value must be a CoroutineScope; any other type fails this cast with ClassCastException.
        action.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) action;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failed result; invoke always supplies Unit.INSTANCE, which never fails.
        ResultKt.throwOnFailure(result);
        // If the flag is false, RuntimeException is thrown and the DAO is never read.
        if (Repository.initialized) {
            LocationDao locationDao = Repository.locationDao;
            if (locationDao != null) {
                final Location location = this.location;
                // Only a LocationDaoImpl passes this cast; any other LocationDao throws
                // ClassCastException.
                LocationDaoImpl locationDaoImpl = (LocationDaoImpl) locationDao;
                // Done before beginTransaction so this blocking update is not started inside a
                // suspending transaction.
                locationDaoImpl.database.assertNotSuspendingTransaction();
                locationDaoImpl.database.beginTransaction();
                try {
                    // If the update throws, setTransactionSuccessful() is skipped, but endTransaction() in finally still runs.
                    locationDaoImpl.updateAdapter.handle(location);
                    // Marks the transaction for commit; endTransaction then commits, while a
                    // skipped mark makes it roll back.
                    locationDaoImpl.database.setTransactionSuccessful();
                } finally {
                    locationDaoImpl.database.endTransaction();
                }
                return Unit.INSTANCE;
            }
            // Always throws, so the throw null below is unreachable and only closes the branch for
            // Java.
            Intrinsics.throwUninitializedPropertyAccessException("locationDao");
            throw null;
        }
        throw new RuntimeException("Repository un initialized");
    }

    public UpdateLocationAction(Location location, Continuation completion) {
        // 2 is the lambda arity: the CoroutineScope receiver and the continuation.
        super(2, completion);
        this.location = location;
    }

    @Override
    public final Object invoke(CoroutineScope receiver, Continuation<? super Unit> completion) {
        // create gives a fresh instance each time, so concurrent invokes keep separate state;
        // Unit.INSTANCE is the first result handed to invokeSuspend.
        return ((UpdateLocationAction) (Object) create(receiver, completion)).invokeSuspend(Unit.INSTANCE);
    }
}
