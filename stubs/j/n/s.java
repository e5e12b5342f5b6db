// Stand-in for androidx.lifecycle.Observer (lifecycle-livedata-core 2.3.1).
package j.n;

import androidx.lifecycle.Observer;

/** Observer under its short name: implementers write {@code a}, and LiveData's onChanged calls it. */
public interface s<T> extends Observer<T> {
    /** onChanged. */
    void a(T value);

    @Override
    default void onChanged(T value) {
        a(value);
    }
}
