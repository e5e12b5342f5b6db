package kotlinx.coroutines

import kotlinx.coroutines.internal.LockFreeLinkedListNode
import kotlinx.coroutines.internal.g

@PublishedApi
internal class m1 : g(), y0 {
    override fun a(): Boolean = true
    override fun c(): m1 = this

    /**
     * Lists only g1 entries, comma-separated, e.g. "List{Active}[a, b]"; the walk stops on
     * returning to this node.
     */
    fun m(state: String): String = buildString {
        append("List{")
        append(state)
        append("}[")
        var first = true
        var node = i() as LockFreeLinkedListNode
        while (node != this@m1) {
            if (node is g1<*>) {
                if (first) first = false else append(", ")
                append(node)
            }
            node = node.j()
        }
        append("]")
    }

    override fun toString(): String {
        // The detailed form is used only when e0.b is set.
        if (!e0.b) return super.toString()
        return m("Active")
    }
}
