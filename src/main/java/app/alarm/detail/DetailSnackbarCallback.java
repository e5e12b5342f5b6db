/*
 * Snackbar callback holding the detail activity it was created for; it overrides none of the base
 * callback's methods.
 */
package app.alarm.detail;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.selmedex.locationalarm.ui.detail.DetailActivity;

public final class DetailSnackbarCallback extends BaseTransientBottomBar.BaseCallback<Snackbar> {
    public final DetailActivity activity;

    public DetailSnackbarCallback(DetailActivity activity) {
        this.activity = activity;
    }
}
