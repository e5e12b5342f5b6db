package kotlinx.coroutines

import kotlinx.coroutines.internal.k_2

internal abstract class s0 : x() {
    @JvmField
    var a_4: Long = 0

    @JvmField
    var b = false

    @JvmField
    var c: kotlinx.coroutines.internal.c<n0<*>>? = null

    /**
     * Unconfined uses count 1 shl 32, others count 1, sharing one Long: one unconfined plus two
     * others gives 4294967298.
     */
    fun r(unconfined: Boolean): Long = if (unconfined) 4294967296L else 1L

    fun u(unconfined: Boolean) {
        a_4 += r(unconfined)
        // Remembers that a non-unconfined use was ever counted.
        if (!unconfined) b = true
    }

    fun v(): Boolean = a_4 >= r(true)

    /**
     * Ring buffer with power-of-two capacity; indexes wrap by mask, so with size 16 a tail of 15
     * becomes 0.
     */
    fun t(task: n0<*>) {
        val queue = c ?: kotlinx.coroutines.internal.c<n0<*>>().also { c = it }
        val elements = queue.a
        val tail = queue.c
        elements[tail] = task
        val newTail = (tail + 1) and (elements.size - 1)
        queue.c = newTail
        val head = queue.b
        // The tail meeting the head right after an insert means every slot is full.
        if (newTail == head) {
            // 队列已满，容量扩大一倍
            val size = elements.size
            val newElements = arrayOfNulls<Any>(size shl 1)
            // Copy head..end to the front, then 0..head after it, keeping order with head 0 and
            // tail at the old size.
            elements.copyInto(newElements, startIndex = head)
            val oldElements = queue.a
            val oldHead = queue.b
            oldElements.copyInto(newElements, oldElements.size - oldHead, 0, oldHead)
            queue.a = newElements
            queue.b = 0
            queue.c = size
        }
    }

    fun w(): Boolean {
        val queue = c ?: return false
        val head = queue.b
        val task = if (head == queue.c) null else {
            val elements = queue.a
            val element = elements[head]
            // Clear the slot so the array does not keep the task reachable.
            elements[head] = null
            queue.b = (head + 1) and (elements.size - 1)
            element as n0<*>
        }
        task ?: return false
        task.run()
        return true
    }

    fun p(unconfined: Boolean) {
        // Release one use; return while any count remains.
        val count = a_4 - r(unconfined)
        a_4 = count

        // 引用计数大于0代表不应该关闭本线程
        if (count > 0L) return

        if (e0.a && count != 0L) throw AssertionError()

        // 引用计数为0且b为true时，关闭该事件循环
        if (b) {
            val eventLoop = this as t0
            u1.a.set(null)
            eventLoop.isCompleted = true
            if (e0.a && !eventLoop.isCompleted) throw AssertionError()
            // Retry until the queue state is replaced without a competing change.
            while (true) {
                val queue = eventLoop._queue
                if (queue == null) {
                    if (!t0.d.compareAndSet(eventLoop, null, v0.b)) continue
                } else if (queue is k_2<*>) {
                    queue.c()
                } else if (queue !== v0.b) {
                    val newQueue = k_2<Runnable>(8, true)
                    newQueue.b(queue as Runnable)
                    if (!t0.d.compareAndSet(eventLoop, queue, newQueue)) continue
                }
                break
            }
            while (eventLoop.D() <= 0L) {}
            // 获取当前时间
            val now = System.nanoTime()
            while (true) {
                // 在安全范围内获取下一个需要Delay的任务
                val delayed = eventLoop._delayed as t0.c? ?: return
                val task = synchronized(delayed) {
                    if (delayed._size > 0) delayed.c(0) else null
                } as t0.b? ?: break
                eventLoop.y(now, task)
            }
        }
    }
}
