// Stand-in for the shrunk name of kotlin's SuspendLambda (kotlin.coroutines.jvm.internal.SuspendLambda): the base
// class of compiled suspend lambdas, so launch and withContext run a body built on it as a real coroutine.
package l.l.j.a;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.b0;

import l.j_2;
import l.l.d;

/**
 * Subclasses name the lambda's members by their shrunk names: c is create (a fresh copy bound to a receiver of
 * type b0 and a completion of type d), e is invokeSuspend (the body).
 *
 * The coroutine machinery hands in the real CoroutineScope and Continuation, which the subclasses cast to b0 and d;
 * create (here) and invoke (l.n.b.p's) therefore pass them on wrapped in those types. The wrappers hand every call
 * on to the real objects, so the body resumes its real caller when it finishes.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class h_2 extends SuspendLambda implements d<Object> {

    public h_2(int arity, Continuation<?> completion) {
        super(arity, (Continuation<Object>) completion);
    }

    /** create under its shrunk name: a fresh instance bound to the receiver and completion. */
    public abstract d<j_2> c(Object receiver, d<?> completion);

    /** invokeSuspend under its shrunk name: the body, given the value (or Result failure) it resumes with. */
    public abstract Object e(Object result);

    @Override
    public final Continuation<Unit> create(Object receiver, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) c(asScope(receiver), asContinuation(completion));
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        return e(result);
    }

    /** Runs the body on the calling thread, outside any coroutine, and returns what it returns. */
    public Object invoke() {
        return e(Unit.INSTANCE);
    }

    /**
     * The receiver as b0: a real CoroutineScope is wrapped. Used by create and by l.n.b.p's invoke, which the
     * coroutine machinery calls with the real objects for an undispatched start (such as withContext on the
     * caller's own dispatcher).
     */
    public static b0 asScope(Object receiver) {
        if (receiver == null || receiver instanceof b0) {
            return (b0) receiver;
        }
        return new ScopeRef((CoroutineScope) receiver);
    }

    /** The completion as d: a real Continuation is wrapped, and resuming the wrapper resumes it. */
    public static d<?> asContinuation(Object completion) {
        if (completion == null || completion instanceof d) {
            return (d<?>) completion;
        }
        return new ContinuationRef((Continuation<?>) completion);
    }

    /** A real CoroutineScope seen as b0. */
    private static final class ScopeRef implements b0 {
        private final CoroutineScope scope;

        ScopeRef(CoroutineScope scope) {
            this.scope = scope;
        }

        @Override
        public CoroutineContext getCoroutineContext() {
            return scope.getCoroutineContext();
        }

        @Override
        public String toString() {
            return scope.toString();
        }
    }

    /** A real Continuation seen as d; it stays in the caller-frame chain of the debugging and stack-trace tools. */
    private static final class ContinuationRef<T> implements d<T>, CoroutineStackFrame {
        private final Continuation<T> delegate;

        ContinuationRef(Continuation<T> delegate) {
            this.delegate = delegate;
        }

        @Override
        public CoroutineContext getContext() {
            return delegate.getContext();
        }

        @Override
        public void resumeWith(Object result) {
            delegate.resumeWith(result);
        }

        @Override
        public CoroutineStackFrame getCallerFrame() {
            return delegate instanceof CoroutineStackFrame ? (CoroutineStackFrame) delegate : null;
        }

        @Override
        public StackTraceElement getStackTraceElement() {
            return null;
        }

        @Override
        public String toString() {
            return delegate.toString();
        }
    }
}
