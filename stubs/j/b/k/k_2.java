// Stand-in for the shrunk name of a class into which the shrinker merged kotlin, kotlinx.coroutines, lifecycle-ktx
// and Room helper functions: its nested i_2 holds them as statics under short names.
package j.b.k;

import android.database.Cursor;
import android.util.Log;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.room.util.CursorUtil;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class k_2 {
    private k_2() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final class i_2 {
        /** Tag of the messages K1 and J write to android.util.Log. */
        private static final String TAG = "LocationAlarm";

        private i_2() {
        }

        /** Room's CursorUtil.getColumnIndexOrThrow: the index of a column by name, or IllegalArgumentException. */
        public static int Z0(Cursor cursor, String name) {
            return CursorUtil.getColumnIndexOrThrow(cursor, name);
        }

        /**
         * Logs a debug message to android.util.Log under tag, or under the app's own tag when tag is null (the
         * callers pass null with mask 1: the default tag).
         */
        public static void K1(String message, Object tag, int mask) {
            final String useTag = tag == null ? TAG : tag.toString();
            Log.d(useTag, String.valueOf(message));
        }

        /**
         * kotlinx.coroutines' launch$default: starts block as a coroutine in scope. Bit 1 of mask (or a null
         * context) means the default, empty context; bit 2 (or a null start) the default start. Returns its Job.
         */
        public static Job E1(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
                             Function2 block, int mask, Object marker) {
            if ((mask & 1) != 0 || context == null) {
                context = EmptyCoroutineContext.INSTANCE;
            }
            if ((mask & 2) != 0 || start == null) {
                start = CoroutineStart.DEFAULT;
            }
            return BuildersKt.launch(scope, context, start, block);
        }

        /** lifecycle-viewmodel-ktx's viewModelScope: the view model's scope on the main dispatcher. */
        public static CoroutineScope u1(ViewModel viewModel) {
            return ViewModelKt.getViewModelScope(viewModel);
        }

        /** kotlin's lazy(initializer): the synchronized Lazy, seen as l.b. */
        public static <T> l.b<T> G1(Function0<? extends T> initializer) {
            final Lazy<T> lazy = LazyKt.lazy(initializer);
            return new LazyRef<T>(lazy);
        }

        /** kotlin's ResultKt.throwOnFailure: throws the exception when the value is a failed Result. */
        public static void D2(Object result) {
            ResultKt.throwOnFailure(result);
        }

        /**
         * kotlinx.coroutines' withContext: runs block in context and hands its result to continuation; returns the
         * result, or COROUTINE_SUSPENDED when it will arrive later.
         */
        public static Object L2(CoroutineContext context, Function2 block, Continuation continuation) {
            return BuildersKt.withContext(context, block, continuation);
        }

        /** Logs a throwable caught in className.methodName to android.util.Log. */
        public static void J(Throwable throwable, String className, String methodName) {
            Log.e(TAG, className + "." + methodName, throwable);
        }

        /** A real kotlin.Lazy seen as l.b. */
        private static final class LazyRef<T> implements l.b<T> {
            private final Lazy<T> lazy;

            LazyRef(Lazy<T> lazy) {
                this.lazy = lazy;
            }

            @Override
            public T getValue() {
                return lazy.getValue();
            }

            @Override
            public boolean isInitialized() {
                return lazy.isInitialized();
            }

            @Override
            public String toString() {
                return lazy.toString();
            }
        }
    }
}
