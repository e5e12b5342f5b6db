/*
 * Types a property that is also a function from T to R, whose e() returns a nested callable
 * function type.
 */
package l.p;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KCallable;
import kotlin.reflect.KProperty;

public interface d<T, R> extends KProperty<R>, Function1<T, R> {
    a<T, R> e();

    R get(T source);

    interface a<T, R> extends KCallable, Function1 {}
}
