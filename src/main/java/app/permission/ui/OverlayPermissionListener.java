/*
 * On click, opens the overlay-permission settings screen for this app, then dismisses the dialog.
 */
package app.permission.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import app.permission.dialog.PermissionDialog;

public final class OverlayPermissionListener implements View.OnClickListener {
    public final PermissionDialog dialog;
    public final PermissionActivity activity;

    @Override
    public final void onClick(View v) {
        PermissionActivity activity = this.activity;
        // MANAGE_OVERLAY_PERMISSION exists from API 23; on older releases the click only dismisses
        // the dialog.
        if (Build.VERSION.SDK_INT >= 23) {
            // The package: URI points the settings screen at this app, and the result comes back
            // with request code 0.
            activity.startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                    Uri.parse("package:" + activity.getPackageName())), 0);
        }
        dialog.dismiss();
    }

    public OverlayPermissionListener(PermissionDialog dialog, PermissionActivity activity, Resources resources) {
        this.dialog = dialog;
        this.activity = activity;
    }
}
