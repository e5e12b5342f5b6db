// Stand-in for the AMap search SDK's shared executor holder (under the short name the decompiled
// PoiSearchWatcher uses), whose requests would go to AMap's server, which cannot be had here: it
// holds the executor on which the k.a.a.b.a.b requests (Android Geocoder look-ups) run.
package k.a.a.b.a;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Static {@code c} is the shared instance (PoiSearchWatcher creates it lazily); {@code b} is its
 * executor: one daemon thread, so requests run in the order typed. A test may replace {@code b}
 * (or the whole {@code c}) with an executor of its own, such as one that runs tasks at once.
 */
public class a {

    public static volatile a c;

    public ExecutorService b = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Inputtips");
        thread.setDaemon(true);
        return thread;
    });

    public a() {
    }
}
