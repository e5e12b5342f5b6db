// Stand-in for the shrunk name of kotlin's KProperty (kotlin.reflect.KProperty): used only as a type by l.p.d.
package l.p;

public interface e<R> extends a<R> {
}
