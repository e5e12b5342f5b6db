// Stand-in for the shrunk name of kotlinx.coroutines' Dispatchers (kotlinx.coroutines.Dispatchers): b_3 is the IO
// dispatcher, the pool for blocking database and file work.
package kotlinx.coroutines;

public final class o0 {
    /** Dispatchers.getIO(). */
    public static final CoroutineDispatcher b_3 = Dispatchers.getIO();

    private o0() {
    }
}
