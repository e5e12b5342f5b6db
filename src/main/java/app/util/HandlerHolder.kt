/*
 * handler is a Lazy, so callers read handler.value to create or get it.
 */
package app.util

import android.os.Handler
import android.os.Looper

/**
 * One Handler on the main looper, created on first use.
 */
object HandlerHolder {
    val handler = lazy { Handler(Looper.getMainLooper()) }
}
