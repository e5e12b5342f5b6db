// Stand-in for the shrunk name of kotlinx.coroutines' CoroutineScope (kotlinx.coroutines.CoroutineScope): the
// receiver of a coroutine body.
package kotlinx.coroutines;

public interface b0 extends CoroutineScope {
}
