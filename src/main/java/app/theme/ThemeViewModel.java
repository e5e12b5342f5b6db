/*
 * Holds the theme mode as LiveData, which starts with no value, plus a flag.
 */
package app.theme;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class ThemeViewModel extends ViewModel {
    public final MutableLiveData<Integer> themeMode = new MutableLiveData<>();
    public boolean pending;
}
