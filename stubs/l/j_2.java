// Stand-in for the shrunk name of kotlin's Unit (kotlin.Unit): a holds the one Unit instance itself, so values
// returned as j_2.a are kotlin.Unit.INSTANCE.
package l;

import kotlin.Unit;

public final class j_2 {
    /** kotlin.Unit.INSTANCE. */
    public static final Unit a = Unit.INSTANCE;

    private j_2() {
    }
}
