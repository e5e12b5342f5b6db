// Stand-in for the shrunk name of kotlin's coroutine intrinsics (kotlin.coroutines.intrinsics.IntrinsicsKt):
// COROUTINE_SUSPENDED is the very marker object the coroutine machinery compares results against.
package l.l.i;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class a {
    /** IntrinsicsKt.getCOROUTINE_SUSPENDED(): returned by a suspending call that did not finish yet. */
    public static final Object COROUTINE_SUSPENDED = IntrinsicsKt.getCOROUTINE_SUSPENDED();

    private a() {
    }
}
