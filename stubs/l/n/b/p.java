// Stand-in for the shrunk name of kotlin's Function2 (kotlin.jvm.functions.Function2): a function of two arguments
// whose body the shrunk code names b; invoke hands on to it.
package l.n.b;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.b0;

import l.l.d;
import l.l.j.a.h_2;

public interface p<P1, P2, R> extends Function2<P1, P2, R> {
    /**
     * Function2.invoke under its shrunk name, in its erased form (the form compiled lambdas implement, and so the
     * form the decompiled bodies override).
     */
    R b(Object p1, Object p2);

    /**
     * Hands on to b. A coroutine body (l.l.j.a.h_2) is invoked by the coroutine machinery with the real
     * CoroutineScope and Continuation, while its b casts them to the stand-ins b0 and d: those two are wrapped;
     * every other argument is passed as it is.
     */
    @Override
    default R invoke(P1 p1, P2 p2) {
        Object first = p1;
        Object second = p2;
        if (first instanceof CoroutineScope && !(first instanceof b0)) {
            first = h_2.asScope(first);
        }
        if (second instanceof Continuation && !(second instanceof d)) {
            second = h_2.asContinuation(second);
        }
        return b(first, second);
    }
}
