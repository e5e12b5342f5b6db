/*
 * Saves the chosen night mode as the body of a suspending call. invoke clones the action through
 * create and runs invokeSuspend on the clone. invokeSuspend needs Repository.initialized and a
 * non-null Repository.themeDao. It writes the int under NIGHT_MODE in the package-named
 * preferences file, where GetNightModeAction reads it back.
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

// Coroutine body that stores the chosen night mode in the app's shared preferences.
@DebugMetadata(c = "com.selmedex.locationalarm.logic.Repository$saveNightMode$2", f = "Repository.kt", l = {}, m = "invokeSuspend")
public final class SaveNightModeAction extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // Receiver scope, set by create on the new instance.
    public CoroutineScope scope;
    // Context whose package name selects the preferences file.
    public final Context context;
    // Value to store; it is written as given. Storing -1 looks the same to GetNightModeAction as
    // having nothing stored.
    public final int nightMode;

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Throws when completion is null, before any instance is built.
        Intrinsics.checkNotNullParameter(completion, "completion");
        SaveNightModeAction action = new SaveNightModeAction(this.context, this.nightMode, completion);
        action.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) action;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failed result; the Unit.INSTANCE that invoke passes never fails.
        ResultKt.throwOnFailure(result);
        // If the flag is false, RuntimeException is thrown and nothing is written.
        if (Repository.initialized) {
            ThemeDao themeDao = Repository.themeDao;
            if (themeDao != null) {
                Context context = this.context;
                int nightMode = this.nightMode;
                Intrinsics.checkNotNullParameter(context, "context");
                // Mode 0 is private mode. apply updates memory at once and saves to disk in the
                // background, so a following GetNightModeAction already sees this value.
                context.getSharedPreferences(context.getPackageName(), 0).edit().putInt("NIGHT_MODE", nightMode).apply();
                return Unit.INSTANCE;
            }
            // Always throws; the throw null below is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("themeDao");
            throw null;
        }
        throw new RuntimeException("Repository un initialized");
    }

    public SaveNightModeAction(Context context, int nightMode, Continuation completion) {
        // 2 is the lambda arity: scope receiver plus continuation.
        super(2, completion);
        this.context = context;
        this.nightMode = nightMode;
    }

    @Override
    public final Object invoke(CoroutineScope receiver, Continuation<? super Unit> completion) {
        // Each call runs on a fresh instance from create, with Unit.INSTANCE as the first result.
        return ((SaveNightModeAction) (Object) create(receiver, completion)).invokeSuspend(Unit.INSTANCE);
    }
}
