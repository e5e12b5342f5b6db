// Stand-in for the shrunk name of kotlin's Lazy (kotlin.Lazy): a value computed on first getValue().
package l;

import kotlin.Lazy;

public interface b<T> extends Lazy<T> {
}
