/*
 * Click listener that closes its permission dialog by calling dismiss, ignoring which view was
 * clicked.
 */
package app.permission.ui;

import android.view.View;

import app.permission.dialog.PermissionDialog;

public final class DismissDialogListener implements View.OnClickListener {
    public final PermissionDialog dialog;

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }

    public DismissDialogListener(PermissionDialog dialog) {
        this.dialog = dialog;
    }
}
