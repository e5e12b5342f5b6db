/*
 * Bottom-sheet style permission prompt whose texts and button handlers come in through setters.
 * The setters store values in fields, and onActivityCreated copies them into the inflated
 * need_permissions layout. The description setters also update the visible view while isShowing is
 * true. show and onDismiss keep isShowing in step with the dialog, and onResume stretches the
 * window to full width with the bottom-sheet animation.
 */
package app.permission.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.button.MaterialButton;
import com.selmedex.locationalarm.R;

public final class PermissionDialog extends DialogFragment {

    /**
     * A null text leaves the layout's own button label in place.
     */
    public String grantButtonText;
    public String exitButtonText;

    /**
     * A null listener leaves the button without a click handler.
     */
    public View.OnClickListener grantButtonListener;
    public View.OnClickListener exitButtonListener;

    /**
     * Set by show and cleared by onDismiss; the description setters touch the view only while it
     * is true.
     */
    public boolean isShowing;

    public String primaryDescription;
    public String secondaryDescription;

    public boolean isCancelable;

    /**
     * True while the dialog asks for the basic permissions, false for background location.
     */
    public boolean required;

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // the dialog is added without a tag
        super.show(fragmentManager, null);
        // Set as soon as the fragment is queued, before its view may exist, so the setters still
        // check getView for null.
        isShowing = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background means only the inflated layout's own background
                // is drawn.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        // attachToRoot is false because the DialogFragment places the view in the dialog itself.
        return inflater.inflate(R.layout.need_permissions, container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        isShowing = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Done in onResume, when the dialog window exists, so the dialog spans the screen
                // width and is as tall as its content.
                WindowManager.LayoutParams lp = window.getAttributes();
                if (lp != null) {
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    lp.windowAnimations = R.style.Animation_Design_BottomSheetDialog;
                    Dialog currentDialog = getDialog();
                    if (currentDialog != null) {
                        Window currentWindow = currentDialog.getWindow();
                        if (currentWindow != null) {
                            currentWindow.setAttributes(lp);
                        }
                    }
                }
            }
        }
    }

    /**
     * Takes effect only if called before onActivityCreated; later calls store the values without
     * touching the button.
     */
    public final void setExitButton(String exitButtonText, View.OnClickListener exitButtonListener) {
        this.exitButtonText = exitButtonText;
        this.exitButtonListener = exitButtonListener;
    }

    /**
     * Takes effect only if called before onActivityCreated; later calls store the values without
     * touching the button.
     */
    public final void setGrantButton(String grantButtonText, View.OnClickListener grantButtonListener) {
        this.grantButtonText = grantButtonText;
        this.grantButtonListener = grantButtonListener;
    }

    public final void setPrimaryDescription(String description) {
        this.primaryDescription = description;
        // While not showing, the text is only stored, and onActivityCreated applies it later.
        if (isShowing) {
            View view = getView();
            TextView permissionPrimaryDescriptionTextView =
                    view != null ? (TextView) view.findViewById(R.id.permissionPrimaryDescription) : null;
            if (permissionPrimaryDescriptionTextView != null) {
                // Null is shown as empty text.
                permissionPrimaryDescriptionTextView.setText(description == null ? "" : description);
            }
        }
    }

    public final void setSecondaryDescription(String description) {
        this.secondaryDescription = description;
        // Same handling as the primary description: stored always, pushed to the view only while
        // showing.
        if (isShowing) {
            View view = getView();
            TextView permissionSecondaryDescriptionTextView =
                    view != null ? (TextView) view.findViewById(R.id.permissionSecondaryDescription) : null;
            if (permissionSecondaryDescriptionTextView != null) {
                permissionSecondaryDescriptionTextView.setText(description == null ? "" : description);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View root = getView();
        if (root != null) {
            // Each button is looked up by id and cast to MaterialButton; if the id is missing,
            // that button's setup is skipped.
            Button grantButton = (MaterialButton) root.findViewById(R.id.grandButton);
            if (grantButton != null) {
                View.OnClickListener listener = grantButtonListener;
                if (listener != null) {
                    grantButton.setOnClickListener(listener);
                }
                String text = grantButtonText;
                if (text != null) {
                    grantButton.setText(text);
                }
            }
        }

        View exitRoot = getView();
        if (exitRoot != null) {
            Button exitButton = (MaterialButton) exitRoot.findViewById(R.id.exitButton);
            if (exitButton != null) {
                View.OnClickListener listener = exitButtonListener;
                if (listener != null) {
                    exitButton.setOnClickListener(listener);
                }
                String text = exitButtonText;
                if (text != null) {
                    exitButton.setText(text);
                }
            }
        }

        // Applies the stored descriptions, with null shown as empty, so text set before the view
        // existed appears once it does.
        View primaryRoot = getView();
        if (primaryRoot != null) {
            TextView primaryDescriptionTextView = (TextView) primaryRoot.findViewById(R.id.permissionPrimaryDescription);
            if (primaryDescriptionTextView != null) {
                String description = primaryDescription;
                primaryDescriptionTextView.setText(description == null ? "" : description);
            }
        }
        View secondaryRoot = getView();
        if (secondaryRoot != null) {
            TextView secondaryDescriptionTextView = (TextView) secondaryRoot.findViewById(R.id.permissionSecondaryDescription);
            if (secondaryDescriptionTextView != null) {
                String description = secondaryDescription;
                secondaryDescriptionTextView.setText(description == null ? "" : description);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Only defers to the superclass.
        super.onDestroyView();
    }
}
