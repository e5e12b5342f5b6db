/*
 * Click listener that dismisses the permission dialog it was built with, whichever view was
 * clicked.
 */
package app.permission.ui;

import android.view.View;

import app.permission.dialog.PermissionDialog;

public final class CloseDialogListener implements View.OnClickListener {
    public final PermissionDialog dialog;

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }

    public CloseDialogListener(PermissionDialog dialog) {
        this.dialog = dialog;
    }
}
