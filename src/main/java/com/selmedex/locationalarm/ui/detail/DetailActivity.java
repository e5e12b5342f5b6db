/*
 * Shows and edits one location alarm through an AlarmDetailViewModel that a factory builds from
 * the launching intent. onCreate applies the cached color theme and installs shared-element
 * container transforms. It then obtains the view model and closes the screen when the request is
 * unusable. Next it registers observers on the view model's live data and wires each button to a
 * DetailClickListener chosen by an integer code. A location returned by another activity arrives
 * in onActivityResult and is pushed into locationLiveData, which a LocationObserver watches.
 * Public static helpers take the activity as a parameter to return its view model, show a snackbar
 * or ask for a background-start or overlay permission.
 */
package com.selmedex.locationalarm.ui.detail;

import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.transition.Transition;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.transition.platform.MaterialContainerTransform;
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback;
import com.selmedex.locationalarm.R;

import app.alarm.detail.AlarmDetailViewModel;
import app.alarm.detail.AlarmDetailViewModelFactory;
import app.alarm.detail.DetailClickListener;
import app.alarm.detail.DetailSnackbarCallback;
import app.alarm.detail.DetailStateObserver;
import app.alarm.detail.LocationObserver;
import app.alarm.detail.StrategyObserver;
import app.locationalarm.repository.Repository;
import app.model.Location;
import app.permission.dialog.PermissionDialog;
import app.permission.ui.CloseDialogListener;
import app.permission.ui.DismissDialogListener;
import app.permission.ui.OpenPermissionEditorListener;
import app.permission.ui.OverlayPermissionListener;
import app.permission.ui.PermissionActivity;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class DetailActivity extends PermissionActivity {
    /**
     * Maps Integer view ids to views for findCachedView; it is created on the first lookup.
     */
    public HashMap viewCache;
    /**
     * Assigned once in onCreate; every read in this class throws while it is still null, so it
     * must not be used before onCreate assigns it.
     */
    public AlarmDetailViewModel viewModel;
    /**
     * Makes the MIUI dialog appear at most once per activity instance; this class only ever sets
     * it to true.
     */
    public boolean miuiDialogShown;

    // MIUI needs its own permission to start activities from the background; other systems need the overlay permission.
    public static final void checkOverlayPermission(DetailActivity activity) {
        // A null activity raises a NullPointerException through throw null.
        if (activity == null) {
            throw null;
        }
        // Only the exact spellings "xiaomi" and "Xiaomi" take the MIUI branch; any other casing
        // falls through to the overlay check.
        boolean isXiaomi = Intrinsics.areEqual(Build.MANUFACTURER, "xiaomi");
        if (isXiaomi || Intrinsics.areEqual(Build.MANUFACTURER, "Xiaomi")) {
            if (!activity.miuiDialogShown) {
                activity.miuiDialogShown = true;
                PermissionDialog dialog = new PermissionDialog();
                // Not cancelable, so the user must leave through the grant or cancel button.
                dialog.setCancelable(false);
                dialog.setPrimaryDescription(activity.getResources().getString(R.string.miui_open_from_background_notification));
                dialog.setGrantButton(null, new OpenPermissionEditorListener(dialog, activity));
                dialog.setExitButton(activity.getResources().getString(R.string.CANCLE), new CloseDialogListener(dialog));
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "supportFragmentManager");
                dialog.show(fragmentManager, null);
            }
        } else if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(activity)) {
            Resources resources = activity.getResources();
            if (resources != null) {
                PermissionDialog dialog = new PermissionDialog();
                dialog.setExitButton(resources.getString(R.string.CANCLE), new DismissDialogListener(dialog));
                dialog.setGrantButton(null, new OverlayPermissionListener(dialog, activity, resources));
                // The primary text is cleared and the overlay message goes in the secondary
                // description instead.
                dialog.setPrimaryDescription(null);
                dialog.setSecondaryDescription(resources.getString(R.string.need_draw_overlay_permission));
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "supportFragmentManager");
                dialog.show(fragmentManager, null);
            }
        }
    }

    public static final void showSnackbar(DetailActivity activity, String message) {
        // The snackbar is anchored to the finish button; -1 is Snackbar.LENGTH_SHORT.
        Snackbar snackbar = Snackbar.make((FloatingActionButton) activity.findCachedView(R.id.detailsFinishButton), message, -1);
        DetailSnackbarCallback callback = new DetailSnackbarCallback(activity);
        snackbar.addCallback(callback);
        snackbar.show();
    }

    /**
     * Same null check as other reads of the field: it throws if onCreate has not assigned the view
     * model yet.
     */
    public static final AlarmDetailViewModel getViewModel(DetailActivity activity) {
        AlarmDetailViewModel detailViewModel = activity.viewModel;
        if (detailViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        return detailViewModel;
    }

    public final void finishWithResult() {
        // -1 is Activity.RESULT_OK; finishAfterTransition plays the shared-element return
        // transform before the activity closes.
        this.setResult(-1);
        this.finishAfterTransition();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Location location = null;
        // Only request code 1 with result code 1 (Activity.RESULT_FIRST_USER, not RESULT_OK) is
        // handled, so a result of -1 for request 1 is ignored.
        if (requestCode == 1 && resultCode == 1) {
            if (data != null) {
                // A missing intent or a missing "LOCATION" extra leaves location null, and nothing
                // is changed.
                location = data.getParcelableExtra("LOCATION");
            }
            if (location != null) {
                AlarmDetailViewModel detailViewModel = this.viewModel;
                if (detailViewModel != null) {
                    detailViewModel.locationLiveData.setValue(location);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        int colorTheme;
        // The theme must be set before super.onCreate and setContentView, or views inflate with
        // the default theme. It is cached in Repository.colorTheme, so the preferences are read
        // at most once until that cache is cleared. Throws if themeDao is unset.
        Number cachedColorTheme = Repository.colorTheme;
        if (cachedColorTheme != null) {
            colorTheme = cachedColorTheme.intValue();
        } else {
            if (Repository.themeDao != null) {
                // The preferences file is named after the package; with no saved "COLOR_THEME" the
                // default palette style is used.
                colorTheme = this.getSharedPreferences(this.getPackageName(), 0).getInt("COLOR_THEME", R.style.ThemeOverlay_PrimaryPalette_Default);
                Repository.colorTheme = colorTheme;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("themeDao");
                throw null;
            }
        }
        this.setTheme(colorTheme);

        // The content root gets the container transition name so the transforms below, which
        // target android.R.id.content, can morph it.
        View findViewById = this.findViewById(android.R.id.content);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById<View>(android.R.id.content)");
        findViewById.setTransitionName(this.getString(R.string.CONTAINER_TRANSITION));
        // The callbacks and window transitions are installed before super.onCreate and
        // setContentView.
        this.setEnterSharedElementCallback(new MaterialContainerTransformSharedElementCallback());

        Window window = this.getWindow();
        Intrinsics.checkExpressionValueIsNotNull(window, "window");
        Transition enterTransform = new MaterialContainerTransform();
        enterTransform.addTarget(android.R.id.content);
        // Enter and return transforms both last 400 ms.
        enterTransform.setDuration(400L);
        window.setSharedElementEnterTransition(enterTransform);
        Window window2 = this.getWindow();
        Intrinsics.checkExpressionValueIsNotNull(window2, "window");
        Transition returnTransform = new MaterialContainerTransform();
        returnTransform.addTarget(android.R.id.content);
        returnTransform.setDuration(400L);
        window2.setSharedElementReturnTransition(returnTransform);
        this.setExitSharedElementCallback(new MaterialContainerTransformSharedElementCallback());
        Window window3 = this.getWindow();
        Intrinsics.checkExpressionValueIsNotNull(window3, "window");
        // With false, shared elements are drawn in their own view hierarchy rather than in the
        // window overlay.
        window3.setSharedElementsUseOverlay(false);
        super.onCreate(bundle);

        Window window4 = this.getWindow();
        Intrinsics.checkExpressionValueIsNotNull(window4, "window");
        View decorView = window4.getDecorView();
        Intrinsics.checkExpressionValueIsNotNull(decorView, "window.decorView");
        // These flags let the layout extend behind the status bar, which the next step makes fully
        // transparent (color 0).
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        Window window5 = this.getWindow();
        Intrinsics.checkExpressionValueIsNotNull(window5, "window");
        window5.setStatusBarColor(0);
        this.setContentView(R.layout.activity_detail);
        Intent intent = this.getIntent();
        Intrinsics.checkExpressionValueIsNotNull(intent, "intent");
        // The factory receives the intent so the view model can be built from the launching
        // extras.
        AlarmDetailViewModelFactory factory = new AlarmDetailViewModelFactory(intent);

        // Look the view model up in the store, creating and storing it when it is missing.
        ViewModel storedViewModel = new ViewModelProvider(this, factory).get(AlarmDetailViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull(storedViewModel, "ViewModelProvider(this, \u2026ailViewModel::class.java)");
        // The provider keeps the instance in the activity's ViewModelStore, so it survives
        // configuration changes.
        AlarmDetailViewModel detailViewModel = (AlarmDetailViewModel) storedViewModel;
        this.viewModel = detailViewModel;
        int mode = detailViewModel.requestType;
        // Example: requestType -1 finishes; requestType 1 with an alarm but no location also
        // finishes; any other value continues. finishWithResult does not return, so the setup
        // below still runs before the activity closes.
        if (mode == -1 || (mode == 1 && (detailViewModel.alarm == null || detailViewModel.location == null))) {
            this.finishWithResult();
        }

        AlarmDetailViewModel currentViewModel = this.viewModel;
        if (currentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Observers are bound to this activity's lifecycle, so they receive values only while it
        // is started and are removed when it is destroyed.
        currentViewModel.locationLiveData.observe(this, new LocationObserver(this));
        int[] iArr = {R.attr.colorPrimary};
        TypedArray obtainStyledAttributes = this.obtainStyledAttributes(iArr);
        Intrinsics.checkExpressionValueIsNotNull(obtainStyledAttributes, "obtainStyledAttributes(i\u2026yOf(R.attr.colorPrimary))");
        obtainStyledAttributes.recycle();
        currentViewModel = this.viewModel;
        if (currentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // The same DetailStateObserver type serves triggerTypeLiveData with code 0 and
        // notifyModeLiveData with code 1.
        currentViewModel.triggerTypeLiveData.observe(this, new DetailStateObserver<>(0, this));
        currentViewModel = this.viewModel;
        if (currentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        currentViewModel.locationIntervalLiveData.observe(this, new StrategyObserver(this));
        currentViewModel = this.viewModel;
        if (currentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        currentViewModel.notifyModeLiveData.observe(this, new DetailStateObserver<>(1, this));
        // The title is blanked before the toolbar becomes the support action bar.
        Toolbar toolbar = (Toolbar) this.findCachedView(R.id.detailsToolbar);
        Intrinsics.checkExpressionValueIsNotNull(toolbar, "detailsToolbar");
        toolbar.setTitle("");
        setSupportActionBar((Toolbar) this.findCachedView(R.id.detailsToolbar));
        TextInputEditText textInputEditText = (TextInputEditText) this.findCachedView(R.id.detailsNoteText);
        currentViewModel = this.viewModel;
        if (currentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // The note field is preloaded from the view model, and the click codes below are 1 for the
        // location group, 2–3 for trigger buttons, 4–6 for strategy buttons, 7–9 for notify
        // buttons and 0 for the finish button.
        textInputEditText.setText(currentViewModel.note);
        ((LinearLayout) this.findCachedView(R.id.detailsLocationGroup)).setOnClickListener(new DetailClickListener(1, this));
        ((Button) this.findCachedView(R.id.detailEnterTriggerButton)).setOnClickListener(new DetailClickListener(2, this));
        ((Button) this.findCachedView(R.id.detailExitTriggerButton)).setOnClickListener(new DetailClickListener(3, this));
        ((Button) this.findCachedView(R.id.locationHighAccuracyButton)).setOnClickListener(new DetailClickListener(4, this));
        ((Button) this.findCachedView(R.id.locationDefaultStrategyButton)).setOnClickListener(new DetailClickListener(5, this));
        ((Button) this.findCachedView(R.id.locationLowConsumptionButton)).setOnClickListener(new DetailClickListener(6, this));
        ((Button) this.findCachedView(R.id.notifySystemNotificationButton)).setOnClickListener(new DetailClickListener(7, this));
        ((Button) this.findCachedView(R.id.notifyRingButton)).setOnClickListener(new DetailClickListener(8, this));
        ((Button) this.findCachedView(R.id.notifyVibrationButton)).setOnClickListener(new DetailClickListener(9, this));
        ((FloatingActionButton) this.findCachedView(R.id.detailsFinishButton)).setOnClickListener(new DetailClickListener(0, this));
    }

    // Caches looked-up views by id.
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        // A null result from findViewById is stored too, but get returns null again, so that id is
        // looked up afresh on every call.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
