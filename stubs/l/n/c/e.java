// Stand-in for the shrunk name of kotlin's DefaultConstructorMarker (kotlin.jvm.internal.DefaultConstructorMarker):
// the always-null last argument of synthetic default-argument constructors.
package l.n.c;

public final class e {
    private e() {
    }
}
