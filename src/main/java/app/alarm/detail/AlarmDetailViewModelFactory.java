/*
 * Builds the detail view model from the Intent it holds, so a ViewModelProvider can create it with
 * a constructor argument.
 */
package app.alarm.detail;

import android.content.Intent;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class AlarmDetailViewModelFactory implements ViewModelProvider.Factory {
    public final Intent intent;

    public AlarmDetailViewModelFactory(Intent intent) {
        this.intent = intent;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Returns an AlarmDetailViewModel whatever class is requested.
        return (T) new AlarmDetailViewModel(intent);
    }
}
