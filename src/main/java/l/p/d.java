package l.p;

import l.n.b.l_2;

public interface d<T, R> extends e<R>, l_2<T, R> {
    a<T, R> e();

    /**
     * Resolves a result of type R from a source of type T.
     */
    R get(T source);

    interface a<T, R> extends l.p.a, l_2 {}
}
