// Stand-in for the shrunk name of kotlin's KCallable (kotlin.reflect.KCallable): used only as a type by l.p.d.
package l.p;

public interface a<R> {
}
