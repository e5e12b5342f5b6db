/*
 * Shows the alarm list and keeps a RecyclerView in step with the view model's LiveData of alarms.
 * Each database change refills the view model's alarm list, may insert a sample location and alarm
 * on first launch, and starts AlarmService when any alarm is on. An AMap location client is
 * created and started in onCreate, restarted when permissions are granted, stopped in onPause and
 * released in onDestroy. Its updates go to AlarmLocationListener. Results from the other screens
 * come back through onActivityResult as snackbars or a recreate.
 */
package com.selmedex.locationalarm.ui.alarms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback;
import com.selmedex.locationalarm.R;
import com.selmedex.locationalarm.background.AlarmService;
import com.selmedex.locationalarm.ui.location.LocationsActivity;

import app.alarms.ui.AlarmAdapter;
import app.alarms.ui.AlarmLocationListener;
import app.alarms.ui.AlarmsClickListener;
import app.alarms.ui.AlarmsViewModel;
import app.alarms.ui.DrawerNavigationListener;
import app.alarms.ui.ToolbarMenuListener;
import app.locationalarm.repository.InsertLocationAction;
import app.locationalarm.repository.Repository;
import app.model.Alarm;
import app.model.Location;
import app.permission.ui.PermissionActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * 闹钟列表页面
 */
public final class AlarmsActivity extends PermissionActivity {
    /**
     * This is created in onCreate over the view model's alarmList; the LiveData observer calls
     * notifyDataSetChanged on it after each refill.
     */
    public AlarmAdapter alarmsAdapter;
    /**
     * This is assigned in onCreate, and onPause, onDestroy and onPermissionsGranted assume it is
     * set.
     */
    public AMapLocationClient locationClient;
    /**
     * The view model is created on the first getViewModel call, not at construction, because
     * ViewModelProvider needs the activity to be set up.
     */
    public final Lazy<AlarmsViewModel> viewModel = LazyKt.lazy(new Initializer());
    /**
     * This maps view ids to views that getCachedView has already looked up, so each id runs
     * findViewById once.
     */
    public HashMap viewIdCache;

    /**
     * 打开地点列表
     */
    public static final void openLocations(final AlarmsActivity alarmsActivity) {
        // This starts an ordinary activity, not one for a result, so nothing returns here through
        // onActivityResult.
        final Intent intent = new Intent(alarmsActivity, LocationsActivity.class);
        intent.putExtra("FROM", 2);
        alarmsActivity.startActivity(intent);
    }

    /**
     * 显示GPS状态
     */
    public static final void showGpsStatusSnackbar(final AlarmsActivity alarmsActivity) {
        /* 坐标 */
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) alarmsActivity.getCachedView(
                R.id.alarmsCoodinateLayout);
        String statusText;

        // Only -1, 0 and 1 have string resources; any other status shows the literal "other".
        final int mGpsStatus = alarmsActivity.getViewModel().mGpsStatus;
        if (mGpsStatus == -1) {
            statusText = alarmsActivity.getString(R.string.GPS_UNKNOWN);
        } else if (mGpsStatus == 0) {
            statusText = alarmsActivity.getString(R.string.GPS_BAD);
        } else if (mGpsStatus != 1) {
            statusText = "other";
        } else {
            statusText = alarmsActivity.getString(R.string.GPS_GOOD);
        }
        // A duration of -1 is Snackbar.LENGTH_SHORT. Anchoring to the add button keeps the bar
        // above the floating button.
        final Snackbar snackbar = Snackbar.make(coordinatorLayout, statusText, -1);
        snackbar.setAnchorView((FloatingActionButton) alarmsActivity.getCachedView(
                /* 找到addAlarmButton */ R.id.addAlarmButton));
        snackbar.show();
    }

    /**
     * 在添加与编辑完闹钟/地点返回时
     */
    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode 1 shows "modified" on resultCode 2, requestCode 2 shows "added" on
        // resultCode 1, and requestCode 3 recreates on resultCode 1. Any other pair does nothing.
        if (requestCode != 1) {
            if (requestCode != 2) {
                if (requestCode == 3 && resultCode == 1) {
                    // recreate runs onCreate again, which re-applies the theme held in
                    // Repository.colorTheme.
                    this.recreate();
                }
                return;
            }
            if (resultCode == 1) {
                final Snackbar snackbar = Snackbar.make(
                        (CoordinatorLayout) this.getCachedView(R.id.alarmsCoodinateLayout),
                        this.getString(R.string.ADD_SUCCESS),
                        -1
                );
                snackbar.setAnchorView((FloatingActionButton) this.getCachedView(R.id.addAlarmButton));
                snackbar.show();
            }
        } else {
            if (resultCode == 2) {
                final Snackbar snackbar = Snackbar.make(
                        (CoordinatorLayout) this.getCachedView(R.id.alarmsCoodinateLayout),
                        this.getString(R.string.MODIFY_SUCCESS),
                        -1
                );
                snackbar.setAnchorView((FloatingActionButton) this.getCachedView(R.id.addAlarmButton));
                snackbar.show();
            }

        }

    }


    @Override
    public void onBackPressed() {
        // AlarmsClickListener.onLeave runs before the activity finishes.
        AlarmsClickListener.onLeave();
        this.finish();
    }


    @Override
    public void onCreate(final Bundle bundle) {


        // This is the same cached theme lookup AboutActivity uses, so a theme chosen once in the
        // process applies to every screen.
        int colorTheme;
        final Number cachedColorTheme = Repository.colorTheme;
        if (cachedColorTheme != null) {
            colorTheme = cachedColorTheme.intValue();
        } else {
            final Context context = this;
            colorTheme = context.getSharedPreferences(this.getPackageName(), 0
            ).getInt("COLOR_THEME", R.style.ThemeOverlay_PrimaryPalette_Default);
            Repository.colorTheme = colorTheme;
        }
        // This runs before super.onCreate and setContentView so that the inflated layout uses the
        // chosen palette.
        this.setTheme(colorTheme);
        super.onCreate(bundle);
        // This sets up the Material container transform for shared-element exits. The shared
        // elements are drawn in their own views rather than the window overlay.
        this.setExitSharedElementCallback(new MaterialContainerTransformSharedElementCallback());

        final Window window = this.getWindow();
        window.setSharedElementsUseOverlay(false);
        this.setContentView(R.layout.activity_alarms);
        final Window window2 = this.getWindow();
        final View decorView = window2.getDecorView();
        /* 布局延伸到状态栏下方 */
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        final Window window3 = this.getWindow();
        /* 透明状态栏 */
        window3.setStatusBarColor(0);
        this.setSupportActionBar((MaterialToolbar) this.getCachedView(
                        R.id.alarmsToolBar));
        final androidx.appcompat.app.ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            // This shows the home button, and onOptionsItemSelected turns it into the drawer
            // opener.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ((CollapsingToolbarLayout) this.getCachedView(R.id.alarmsCollapsingToolbar)).setStatusBarScrimColor(0);
        final RecyclerView recyclerView = (RecyclerView) this.getCachedView(R.id.alarmsRecyclerview);
        recyclerView.setLayoutManager(
                /* 竖直方向 */new LinearLayoutManager(this, 1, false));
        /* 创建适配器,把列表数据给它 */
        WeakReference<Activity> field = this.activityReference;
        // The adapter gets the view model's list object itself, and the observer below refills
        // that same object rather than replacing it.
        this.alarmsAdapter = new AlarmAdapter(field, this.getViewModel().alarmList);

        final RecyclerView recyclerView3 = (RecyclerView) this.getCachedView(R.id.alarmsRecyclerview);
        final AlarmAdapter alarmsAdapter = this.alarmsAdapter;
        recyclerView3.setAdapter(alarmsAdapter);
        ((FloatingActionButton) this.getCachedView(R.id.addAlarmButton)).setOnClickListener(new AlarmsClickListener(0, this));
        ((NavigationView) this.getCachedView(R.id.alarmsNavigitionView)).setNavigationItemSelectedListener(new DrawerNavigationListener(this));
        ((BottomAppBar) this.getCachedView(R.id.alarmsBottomBar)).setNavigationOnClickListener(new AlarmsClickListener(1, this));
        ((BottomAppBar) this.getCachedView(R.id.alarmsBottomBar)).setOnMenuItemClickListener(new ToolbarMenuListener(this));
        final Context applicationContext = this.getApplicationContext();
        final AMapLocationClient locationClient = new AMapLocationClient(applicationContext);
        final AMapLocationClientOption aMapLocationClientOption = new AMapLocationClientOption();
        aMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        aMapLocationClientOption.setGpsFirst(false);
        aMapLocationClientOption.setHttpTimeOut(30000L);
        aMapLocationClientOption.setInterval(4000L);
        aMapLocationClientOption.setNeedAddress(true);
        aMapLocationClientOption.setOnceLocation(false);
        aMapLocationClientOption.setOnceLocationLatest(false);
        // The protocol is set through a static method, so it applies to the option class rather
        // than only to this instance.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        aMapLocationClientOption.setSensorEnable(false);
        aMapLocationClientOption.setWifiScan(true);
        aMapLocationClientOption.setLocationCacheEnable(true);
        // This call and the two after it replace the mode, interval and address values set above.
        // The client runs in Device_Sensors mode every 10000 ms without addresses.
        aMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
        aMapLocationClientOption.setInterval(10000L);
        aMapLocationClientOption.setNeedAddress(false);
        locationClient.setLocationOption(aMapLocationClientOption);
        this.locationClient = locationClient;

        locationClient.setLocationListener(new AlarmLocationListener(this));
        final AMapLocationClient locationClient2 = this.locationClient;
        locationClient2.startLocation();
        /*监听数据库是否发生改变 */
        this.getViewModel().alarmsLiveData.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                final List<Alarm> list = (List<Alarm>) o;
                if (list != null) {
                    final AlarmsActivity activity = AlarmsActivity.this;
                    // The list is refilled in place, keeping the object that was passed to
                    // AlarmAdapter. notifyDataSetChanged then redraws all rows.
                    final ArrayList list2 = activity.getViewModel().alarmList;
                    list2.clear();
                    list2.addAll(list);
                    final RecyclerView.Adapter alarmsAdapter = activity.alarmsAdapter;
                    alarmsAdapter.notifyDataSetChanged();
                    /* 首次启动且没有闹钟时添加示例地点和闹钟 */
                    if (list.isEmpty()) {
                        final SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName(), 0);
                        boolean firstLaunch;
                        // The flag defaults to true and is cleared at once with apply. Even if the
                        // list stays empty, the sample data is added at most once per install.
                        if (sharedPreferences.getBoolean("FIRST_LAUNCH", true)) {
                            sharedPreferences.edit().putBoolean("FIRST_LAUNCH", false).apply();
                            firstLaunch = true;
                        } else {
                            firstLaunch = false;
                        }
                        if (firstLaunch) {
                            final AlarmsViewModel viewModel = activity.getViewModel();
                            final String locationName = activity.getString(R.string.SAMPLE_LOCATION);
                            final Location location = new Location(locationName, 39.54, 116.23, 100.0, 0L);
                            // The location insert runs on the IO dispatcher in the view model's
                            // scope. It is cancelled if the view model is cleared.
                            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new InsertLocationAction(location, null));
                            final String note = activity.getString(R.string.SAMPLE_NOTE);
                            viewModel.addAlarm(new Alarm(location, note, false, 0, 0, 0L, 0L, 120));
                        }
                    }
                    /* 有开启的闹钟时启动后台服务 */
                    final Iterator<Alarm> iterator = list.iterator();
                    // The loop stops at the first alarm that is on. startService on a service that
                    // is already running only delivers another start command.
                    boolean anyAlarmOn = false;
                    while (iterator.hasNext()) {
                        if (iterator.next().alarmOn) {
                            anyAlarmOn = true;
                            break;
                        }
                    }
                    if (anyAlarmOn) {
                        activity.startService(new Intent(activity, AlarmService.class));
                    }
                }
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // Only the home button opens the drawer, but true is returned for every item, so no item
        // reaches the default handling.
        if (menuItem.getItemId() == android.R.id.home) {
            final DrawerLayout drawerLayout = (DrawerLayout) this.getCachedView(R.id.alarmsDrawer);
            drawerLayout.openDrawer(Gravity.START, true);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runtime permissions exist only from API 23. On older devices the button keeps whatever
        // visibility it has.
        if (Build.VERSION.SDK_INT >= 23) {
            /* 权限未全部允许时隐藏添加按钮 */
            final PermissionState checkPermissionState = this.checkPermissionState(this.basicPermissions);
            // The button switches only between VISIBLE and INVISIBLE, so a button that is GONE is
            // left as it is in both branches.
            if (checkPermissionState != PermissionState.ALL_ALLOWED) {
                final ImageButton addButton = (FloatingActionButton) this.getCachedView(R.id.addAlarmButton);
                if (addButton.getVisibility() == View.VISIBLE) {
                    final FloatingActionButton addAlarmButton = (FloatingActionButton) this.getCachedView(R.id.addAlarmButton);
                    // INVISIBLE keeps the button's space in the layout.
                    addAlarmButton.setVisibility(View.INVISIBLE);
                }
            } else {
                final ImageButton addButton = (FloatingActionButton) this.getCachedView(R.id.addAlarmButton);
                if (addButton.getVisibility() == View.INVISIBLE) {
                    final FloatingActionButton addAlarmButton = (FloatingActionButton) this.getCachedView(R.id.addAlarmButton);
                    addAlarmButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onPermissionsGranted() {
        super.onPermissionsGranted();
        // Location starts again once permissions are granted, in addition to the start in
        // onCreate.
        locationClient.startLocation();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Updates stop whenever the screen leaves the foreground. After that, only
        // onPermissionsGranted in this class starts them again.
        locationClient.stopLocation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This releases the client for good. It cannot be restarted after this, because it is
        // created only in onCreate.
        locationClient.onDestroy();
    }

    /**
     * The id is boxed as the map key. A null from findViewById is stored too, so a missing view is
     * searched for again on the next call.
     */
    public View getCachedView(final int id) {
        if (this.viewIdCache == null) {
            this.viewIdCache = new HashMap();
        }

        View viewById = (View) this.viewIdCache.get(id);
        if (viewById == null) {
            viewById = this.findViewById(id);
            this.viewIdCache.put(id, viewById);
        }

        return viewById;
    }

    public final AlarmsViewModel getViewModel() {

        return this.viewModel.getValue();
    }


    /* 延迟创建 ViewModel */
    final class Initializer extends Lambda<AlarmsViewModel> implements Function0<AlarmsViewModel> {
        public Initializer() {
            super(0);
        }

        @Override
        public AlarmsViewModel invoke() {
            // The provider is scoped to this activity, so the same AlarmsViewModel and its
            // alarmList survive recreate and configuration changes.
            return new ViewModelProvider(AlarmsActivity.this).get(AlarmsViewModel.class);
        }
    }
}
