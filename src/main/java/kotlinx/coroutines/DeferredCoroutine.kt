package kotlinx.coroutines

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

internal open class DeferredCoroutine<T>(
    parentContext: CoroutineContext,
    active: Boolean
) : b<T>(parentContext, active), h0<T> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun m(): T {
        while (true) {
            val state = D()
            if (state !is y0) {
                if (state is q) {
                    val exception = state.a
                    if (e0.c) {
                        // 用调用方的栈帧恢复异常堆栈
                        suspendCoroutineUninterceptedOrReturn<Nothing> { continuation ->
                            throw kotlinx.coroutines.internal.q.b(exception, continuation)
                        }
                    }
                    throw exception
                }
                return i1.b(state) as T
            }
            if (Q(state) >= 0) break
        }
        // The handler is disposed if the awaiter is cancelled, so it does not outlive the await.
        return suspendCoroutineUninterceptedOrReturn { continuation ->
            val awaitContinuation = JobSupport.a(continuation.intercepted(), this)
            awaitContinuation.disposeOnCancellation(e(false, true, q1(this, awaitContinuation)))
            awaitContinuation.m()
        }
    }
}
