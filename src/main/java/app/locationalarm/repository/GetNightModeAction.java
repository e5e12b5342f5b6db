/*
 * Reads the stored night mode from the app's shared preferences as the body of a suspending call.
 * invoke clones the action through create and runs invokeSuspend on the clone. invokeSuspend needs
 * Repository.initialized and a non-null Repository.themeDao. It returns the int stored under
 * NIGHT_MODE, which SaveNightModeAction writes, boxed as an Integer.
 */
package app.locationalarm.repository;

import android.content.Context;

import app.alarm.dao.ThemeDao;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

// Coroutine body that reads the stored night mode, -1 when none is stored.
@DebugMetadata(c = "com.selmedex.locationalarm.logic.Repository$getNightMode$2", f = "Repository.kt", l = {}, m = "invokeSuspend")
public final class GetNightModeAction extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Integer>, Object> {
    // Receiver scope, set by create on the new instance.
    public CoroutineScope scope;
    // Context whose package name selects the preferences file.
    public final Context context;

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Throws when completion is null.
        Intrinsics.checkNotNullParameter(completion, "completion");
        GetNightModeAction action = new GetNightModeAction(this.context, completion);
        action.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) action;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failed result; the Unit.INSTANCE that invoke passes never fails.
        ResultKt.throwOnFailure(result);
        // If the flag is false, RuntimeException is thrown before any preference is read.
        if (Repository.initialized) {
            ThemeDao themeDao = Repository.themeDao;
            if (themeDao != null) {
                Context context = this.context;
                Intrinsics.checkNotNullParameter(context, "context");
                // Mode 0 is private mode. With nothing saved this yields -1; after a save of 2 it
                // yields 2. A non-int value under the key throws ClassCastException.
                int nightMode = context.getSharedPreferences(context.getPackageName(), 0).getInt("NIGHT_MODE", -1);
                return new Integer(nightMode);
            }
            // Always throws; the throw null below is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("themeDao");
            throw null;
        }
        throw new RuntimeException("Repository un initialized");
    }

    public GetNightModeAction(Context context, Continuation completion) {
        super(2, completion);
        this.context = context;
    }

    @Override
    public final Object invoke(CoroutineScope receiver, Continuation<? super Integer> completion) {
        // Each call works on a fresh instance from create, with Unit.INSTANCE as the first result.
        return ((GetNightModeAction) (Object) create(receiver, completion)).invokeSuspend(Unit.INSTANCE);
    }
}
