// Stand-in for the shrunk name of kotlin's Function0 (kotlin.jvm.functions.Function0): a function of no arguments.
package l.n.b;

import kotlin.jvm.functions.Function0;

public interface a<R> extends Function0<R> {
}
