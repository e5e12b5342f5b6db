// Stand-in for the shrunk name of kotlin's Continuation (kotlin.coroutines.Continuation): the callback a suspended
// computation resumes with its result.
package l.l;

import kotlin.coroutines.Continuation;

public interface d<T> extends Continuation<T> {
}
