package kotlinx.coroutines

import kotlinx.coroutines.internal.LockFreeLinkedListNode
import kotlinx.coroutines.internal.Removed
import kotlinx.coroutines.internal.h_2

@PublishedApi
internal abstract class g1<out J : d1>(
    @JvmField val job: J
) : t(), p0, y0 {
    override fun a(): Boolean = true
    override fun c(): m1? = null

    /**
     * If the job state is this very node, swap it for i1.c; if the state holds a list, unlink this
     * node from it; any other state leaves nothing to remove.
     */
    override fun b() {
        val jobSupport = job as JobSupport
        while (true) {
            val state = jobSupport.D()
            if (state is g1<*>) {
                // 只有当前状态就是本节点时，才尝试换成空状态
                if (state !== this || JobSupport.a_4.compareAndSet(jobSupport, state, i1.c)) return
                continue
            }
            if (state is y0 && state.c() != null) {
                // 标记本节点的后继为已删除
                var nextNode: LockFreeLinkedListNode
                // Mark this node by swapping its next link for a Removed wrapper, reusing a cached
                // one; stop if already marked or self-linked.
                do {
                    val next = i()
                    if (next is Removed || next === this) return
                    nextNode = next as LockFreeLinkedListNode
                    val removed = nextNode._removedRef as Removed? ?: Removed(nextNode).also {
                        LockFreeLinkedListNode.c.lazySet(nextNode, it)
                    }
                } while (!LockFreeLinkedListNode.a_4.compareAndSet(this, next, removed))

                // 把本节点从链表中摘除并修正前驱
                var prev = l()
                // Skip successors that are marked themselves, so the predecessor links to the
                // first unmarked node.
                var next = (_next as Removed).a_4
                while (true) {
                    var last: LockFreeLinkedListNode? = null
                    while (true) {
                        val nextNext = next.i()
                        if (nextNext is Removed) {
                            next.l()
                            next = nextNext.a_4
                            continue
                        }
                        val prevNext = prev.i()
                        if (prevNext is Removed) {
                            if (last != null) {
                                prev.l()
                                LockFreeLinkedListNode.a_4.compareAndSet(last, prev, prevNext.a_4)
                                prev = last
                                break
                            }
                            prev = h_2.a(prev._prev)
                            continue
                        }
                        if (prevNext !== this) {
                            val prevNextNode = prevNext as LockFreeLinkedListNode
                            if (prevNextNode !== next) {
                                last = prev
                                prev = prevNextNode
                                continue
                            }
                        } else if (!LockFreeLinkedListNode.a_4.compareAndSet(prev, this, next)) {
                            continue
                        }
                        // Once unlinked, the successor's back link is corrected.
                        nextNode.g(h_2.a(_prev), null)
                        return
                    }
                }
            }
            return
        }
    }
}
