// Stand-in for the shrunk name of kotlin's DebugMetadata (kotlin.coroutines.jvm.internal.DebugMetadata): the
// annotation the Kotlin compiler puts on coroutine bodies (c class name, f source file, l line numbers, m method).
package l.l.j.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface e {
    /** Name of the class the coroutine body was compiled from. */
    String c() default "";

    /** Source file name. */
    String f() default "";

    /** Line numbers of the suspension points. */
    int[] l() default {};

    /** Name of the method holding the state machine. */
    String m() default "";
}
