// Stand-in for androidx.lifecycle.ViewModel (lifecycle-viewmodel 2.3.1).
package j.n;

import androidx.lifecycle.ViewModel;

public abstract class w extends ViewModel {
    public w() {
        super();
    }
}
