/*
 * Lists stored locations in a RecyclerView and handles locations returned by other activities. The
 * "FROM" intent extra sets source, which picks the screen title and is passed to LocationAdapter.
 * The LocationViewModel is created lazily on the first getViewModel call, and every change of its
 * getAllLocations live data replaces the adapter's contents. onActivityResult inserts a new
 * location for request 2 or launches an UpdateLocationAction for request 1.
 */
package com.selmedex.locationalarm.ui.location;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmedex.locationalarm.R;

import app.location.viewmodel.LocationAdapter;
import app.location.viewmodel.LocationViewModel;
import app.locationalarm.repository.Repository;
import app.locationalarm.repository.UpdateLocationAction;
import app.model.Location;
import app.permission.ui.TrackedActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class LocationsActivity extends TrackedActivity {
    /**
     * Maps Integer view ids to views for findCachedView; it is created on the first lookup.
     */
    public HashMap viewCache;
    /**
     * Set in onCreate; getAdapter throws while it is still null.
     */
    public LocationAdapter adapter;
    /**
     * Holds the "FROM" extra, or -1 when it is absent.
     */
    public int source;
    /**
     * Holds the view model producer so the lookup runs on first use, not at construction.
     */
    public final Lazy<LocationViewModel> viewModelLazy;

    public LocationsActivity() {
        // Lazily obtains the view model on first use.
        final class ViewModelProducer extends Lambda<LocationViewModel> implements Function0<LocationViewModel> {
            @Override
            public LocationViewModel invoke() {
                // Deferring this matters because the activity's ViewModelStore cannot be reached
                // until the activity is attached to its Application, which happens after the
                // constructor.
                return new ViewModelProvider(LocationsActivity.this).get(LocationViewModel.class);
            }

            public ViewModelProducer() {
                // Arity 0 for the Kotlin Lambda base, matching Function0.
                super(0);
            }
        }
        // LazyKt.lazy is synchronized by default, so invoke runs once and later calls return the
        // same instance.
        viewModelLazy = LazyKt.lazy(new ViewModelProducer());
        source = -1;
    }

    public static final LocationAdapter getAdapter(LocationsActivity activity) {
        LocationAdapter locationAdapter = activity.adapter;
        if (locationAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        return locationAdapter;
    }

    public final LocationViewModel getViewModel() {
        return viewModelLazy.getValue();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; a non-null "LOCATION" extra is enough for either
        // request.
        if (requestCode != 1) {
            if (requestCode == 2) {
                Location location = data != null ? data.getParcelableExtra("LOCATION") : null;
                if (location != null) {
                    getViewModel().insertLocation(location);
                }
            }
        } else {
            Location updatedLocation = data != null ? data.getParcelableExtra("LOCATION") : null;
            if (updatedLocation != null) {
                LocationViewModel viewModel = getViewModel();
                if (viewModel != null) {
                    // The update runs on Dispatchers.IO inside viewModelScope, so it is cancelled
                    // if the view model is cleared.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new UpdateLocationAction(updatedLocation, null));
                } else {
                    throw null;
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        int colorTheme;
        Number cachedColorTheme = Repository.colorTheme;
        if (cachedColorTheme != null) {
            colorTheme = cachedColorTheme.intValue();
        } else {
            if (Repository.themeDao != null) {
                colorTheme = this.getSharedPreferences(this.getPackageName(), 0).getInt("COLOR_THEME", R.style.ThemeOverlay_PrimaryPalette_Default);
                Repository.colorTheme = colorTheme;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("themeDao");
                throw null;
            }
        }
        // Same cached theme lookup as DetailActivity, applied before super.onCreate so inflated
        // views use it.
        this.setTheme(colorTheme);
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_locations);
        Window window = this.getWindow();
        Intrinsics.checkExpressionValueIsNotNull(window, "window");
        View decorView = window.getDecorView();
        Intrinsics.checkExpressionValueIsNotNull(decorView, "window.decorView");
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        Window window2 = this.getWindow();
        Intrinsics.checkExpressionValueIsNotNull(window2, "window");
        window2.setStatusBarColor(0);
        setSupportActionBar((Toolbar) findCachedView(R.id.locationsToolbar));
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
        }
        // Example: FROM=1 shows TARGET_LOCATIONS, 2 or 3 show MANAGE_LOCATIONS, and -1 or any
        // other value keeps the layout's own title.
        int intExtra = getIntent().getIntExtra("FROM", -1);
        this.source = intExtra;
        if (intExtra != 1) {
            if (intExtra == 2 || intExtra == 3) {
                TextView textView = (TextView) findCachedView(R.id.locationsTitleTextview);
                Intrinsics.checkExpressionValueIsNotNull(textView, "locationsTitleTextview");
                textView.setText(getString(R.string.MANAGE_LOCATIONS));
            }
        } else {
            TextView textView2 = (TextView) findCachedView(R.id.locationsTitleTextview);
            Intrinsics.checkExpressionValueIsNotNull(textView2, "locationsTitleTextview");
            textView2.setText(getString(R.string.TARGET_LOCATIONS));
        }
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.locationsRecyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "locationsRecyclerView");
        // 1 is RecyclerView.VERTICAL, and false keeps the normal top-to-bottom order.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        ArrayList<Location> arrayList = new ArrayList<>();
        // The inherited activityReference must already be set, or onCreate throws.
        WeakReference<Activity> weakReference = this.activityReference;
        if (weakReference != null) {
            // The adapter starts with an empty list that the observer fills.
            this.adapter = new LocationAdapter(arrayList, weakReference, this.source);
            RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.locationsRecyclerView);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "locationsRecyclerView");
            LocationAdapter locationAdapter = this.adapter;
            if (locationAdapter != null) {
                recyclerView2.setAdapter(locationAdapter);
                // Refresh the list whenever the stored locations change.
                getViewModel().getAllLocations().observe(this, new Observer() {
                    @Override
                    public void onChanged(Object o) {
                        List list = (List) o;
                        // Clear-then-addAll replaces the whole list: three stored locations give
                        // three rows, and an empty list empties the view.
                        LocationsActivity.getAdapter(LocationsActivity.this).locations.clear();
                        LocationsActivity.getAdapter(LocationsActivity.this).locations.addAll(list);
                        LocationsActivity.getAdapter(LocationsActivity.this).notifyDataSetChanged();
                    }
                });
                // Returning here means the throws below run only when adapter or activityReference
                // is null.
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("activityReference");
        throw null;
    }

    // Caches looked-up views by id.
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        // As in DetailActivity, a null lookup is cached but retried on each call.
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
