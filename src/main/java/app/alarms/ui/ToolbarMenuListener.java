/*
 * Handles taps on the toolbar menu. Only the manage-locations item does anything, opening the
 * locations screen, but every item is reported as handled.
 */
package app.alarms.ui;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.selmedex.locationalarm.R;
import com.selmedex.locationalarm.ui.alarms.AlarmsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ToolbarMenuListener implements Toolbar.OnMenuItemClickListener {
    public final AlarmsActivity activity;
    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        Intrinsics.checkExpressionValueIsNotNull(it, "it");
        if (it.getItemId() == R.id.bottomManageLocationsButton) {
            AlarmsActivity.openLocations(this.activity);
        }

        // Returning true consumes the click even for items not matched above.
        return true;
    }

    public ToolbarMenuListener(AlarmsActivity alarmsActivity) {
        this.activity = alarmsActivity;
    }
}
