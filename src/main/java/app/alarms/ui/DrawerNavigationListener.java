/*
 * Handles taps on the navigation drawer. About opens AboutActivity, manage locations goes through
 * AlarmsActivity.openLocations, and theme opens ThemeActivity for a result under request code 3.
 * Any other item ID starts nothing. In every case the drawer is closed afterwards and the tap is
 * reported as handled.
 */
package app.alarms.ui;

import android.content.Intent;
import android.view.MenuItem;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.selmedex.locationalarm.R;
import com.selmedex.locationalarm.ui.about.AboutActivity;
import com.selmedex.locationalarm.ui.alarms.AlarmsActivity;
import com.selmedex.locationalarm.ui.theme.ThemeActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DrawerNavigationListener implements NavigationView.OnNavigationItemSelectedListener {

    public final AlarmsActivity activity;

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        // A null item makes the Kotlin null check throw, so the throw null after it is never
        // reached.
        if (item == null) {
            Intrinsics.checkNotNullParameter(item, "item");
            throw null;
        } else {
            Intent intent;
            switch(item.getItemId()) {
                case R.id.navAboutButton:
                    intent = new Intent(this.activity, AboutActivity.class);
                    this.activity.startActivity(intent);
                    break;
                case R.id.navManageLocationsButton:
                    AlarmsActivity.openLocations(this.activity);
                    break;
                case R.id.navThemeButton:
                    intent = new Intent(this.activity, ThemeActivity.class);
                    this.activity.startActivityForResult(intent, 3);
                    break;
            }
            // This runs after the switch for every item, including unmatched ones, so any drawer
            // tap closes the drawer.
            DrawerLayout alarmsDrawer = (DrawerLayout)this.activity.getCachedView(R.id.alarmsDrawer);
            alarmsDrawer.closeDrawers();
            // Returning true tells NavigationView that the selection was handled.
            return true;
        }
    }

    public DrawerNavigationListener(AlarmsActivity alarmsActivity) {
        this.activity = alarmsActivity;
    }

}
