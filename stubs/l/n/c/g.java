// Stand-in for the shrunk name of kotlin's Intrinsics (kotlin.jvm.internal.Intrinsics): the null checks and
// equality the decompiled code calls.
package l.n.c;

import kotlin.jvm.internal.Intrinsics;

public final class g {
    private g() {
    }

    /** Intrinsics.areEqual: null-safe equals. */
    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /** Intrinsics.checkExpressionValueIsNotNull: IllegalStateException "<expression> must not be null" when null. */
    @SuppressWarnings("deprecation")
    public static void b(Object value, String expression) {
        Intrinsics.checkExpressionValueIsNotNull(value, expression);
    }

    /**
     * Intrinsics.throwParameterIsNullException: always throws the NullPointerException Kotlin throws for a null
     * argument to a non-null parameter, naming the method that called this.
     */
    public static void f(String paramName) {
        final StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // [0] getStackTrace, [1] this method, [2] the method whose parameter was null.
        final StackTraceElement caller = stack.length > 2 ? stack[2] : null;
        final String method = caller == null ? "<unknown>" : caller.getClassName() + "." + caller.getMethodName();
        final NullPointerException exception = new NullPointerException(
                "Parameter specified as non-null is null: method " + method + ", parameter " + paramName);
        // Drop this frame so the trace starts at the method that received the null, as Kotlin's does.
        final StackTraceElement[] trace = exception.getStackTrace();
        if (trace.length > 1) {
            final StackTraceElement[] shorter = new StackTraceElement[trace.length - 1];
            System.arraycopy(trace, 1, shorter, 0, shorter.length);
            exception.setStackTrace(shorter);
        }
        throw exception;
    }

    /** Intrinsics.throwUninitializedPropertyAccessException: always throws UninitializedPropertyAccessException. */
    public static void g(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
