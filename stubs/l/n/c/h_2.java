// Stand-in for the shrunk name of kotlin's Lambda (kotlin.jvm.internal.Lambda): the base class of compiled lambdas,
// which records their arity. The project extends it raw next to a parameterized function interface
// (extends h_2 implements l.n.b.a<X>); were it the real Lambda<R> (a Function<R>), Java would reject the class for
// inheriting Function both raw and as Function<X>. So it keeps the arity itself, and the function interface the
// subclass implements is the one the library sees.
package l.n.c;

import java.io.Serializable;

public abstract class h_2 implements Serializable {
    private final int arity;

    public h_2(int arity) {
        this.arity = arity;
    }

    /** Lambda.getArity: the number of parameters. */
    public int getArity() {
        return arity;
    }
}
