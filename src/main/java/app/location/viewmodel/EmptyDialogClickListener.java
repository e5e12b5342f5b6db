/*
 * One shared instance, INSTANCE, can be passed wherever a dialog button needs a listener but no
 * action.
 */
package app.location.viewmodel;

import android.content.DialogInterface;

// Dialog click listener that does nothing.
public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    public static final EmptyDialogClickListener INSTANCE = new EmptyDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
