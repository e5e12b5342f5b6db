// Stand-in for androidx.lifecycle.MutableLiveData (lifecycle-livedata-core 2.3.1).
package j.n;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class r<T> extends MutableLiveData<T> {
    public r() {
        super();
    }

    public r(T value) {
        super(value);
    }

    /** getValue. */
    public T d() {
        return getValue();
    }

    /** setValue (main thread). */
    public void j(T value) {
        setValue(value);
    }

    /** observe(owner, observer). */
    public void e(LifecycleOwner owner, Observer<? super T> observer) {
        observe(owner, observer);
    }
}
