/*
 * On click, starts an activity for the APP_PERM_EDITOR action with this app's package name as the
 * extra_pkgname extra, then dismisses the dialog.
 */
package app.permission.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.permission.dialog.PermissionDialog;

public final class OpenPermissionEditorListener implements View.OnClickListener {
    public final PermissionDialog dialog;
    public final PermissionActivity activity;

    @Override
    public final void onClick(View v) {
        Activity activity = this.activity;
        String pkgName = activity.getPackageName();
        // Any exception from startActivity, such as no activity handling the action, is swallowed
        // so the dismiss below still runs.
        try {
            activity.startActivity(new Intent("miui.intent.action.APP_PERM_EDITOR").putExtra("extra_pkgname", pkgName));
        } catch (Exception e) {
            // the permission editor is not available on every device
        }
        dialog.dismiss();
    }

    public OpenPermissionEditorListener(PermissionDialog dialog, PermissionActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }
}
