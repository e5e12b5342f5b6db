// Stand-in for androidx.lifecycle.ViewModelProvider (lifecycle-viewmodel 2.3.1).
package j.n;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

public class x extends ViewModelProvider {
    public x(ViewModelStoreOwner owner) {
        super(owner);
    }

    /** get(modelClass). */
    public <T extends ViewModel> T a(Class<T> modelClass) {
        return get(modelClass);
    }
}
