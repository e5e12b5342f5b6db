// Stand-in for the shrunk name of kotlin's Function1 (kotlin.jvm.functions.Function1): a function of one argument.
package l.n.b;

import kotlin.jvm.functions.Function1;

public interface l_2<P, R> extends Function1<P, R> {
}
