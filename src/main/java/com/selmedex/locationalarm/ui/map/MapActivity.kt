/*
 * Opens the map screen with the cached or stored color theme. When started with a Location extra,
 * it points the map fragment at that place instead of the user's own position. Back press runs
 * MapExitHandler.onExit and then finishes.
 */
package com.selmedex.locationalarm.ui.map

import android.graphics.Color
import android.os.Bundle
import android.view.View
import app.locationalarm.repository.Repository
import app.model.Location
import app.permission.ui.PermissionActivity
import com.amap.api.maps2d.model.LatLng
import com.selmedex.locationalarm.R

class MapActivity: PermissionActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {

        // 优先使用缓存的主题，否则从偏好设置中读取并缓存
        val colorTheme = Repository.colorTheme ?: run {
            // 主题数据访问对象必须已初始化
            Repository.themeDao
            // On a cache miss, the stored theme or the default palette is read once and cached in
            // Repository for later screens.
            getSharedPreferences(packageName, MODE_PRIVATE)
                .getInt("COLOR_THEME", R.style.ThemeOverlay_PrimaryPalette_Default)
                .also { Repository.colorTheme = it }
        }
        // Applied before super.onCreate so the inflated layout uses it.
        setTheme(colorTheme)

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_map)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT


        // Without the extra, the fragment keeps its own default target and follow mode.
        val location = intent.getParcelableExtra<Location>("LOCATION")
        if(location != null) {
            (supportFragmentManager.findFragmentById(R.id.mapFragment) as MapFragment).apply {
                targetLatLng = LatLng(location.latitude, location.longitude)
                radius = location.radius
                locationAlias = location.alias
                // Turned off so the camera stays on the given target.
                followMyLocation = false
                updateTime = location.locationId
            }
        }

    }
    /**
     * super.onBackPressed is not called, so finish alone closes the screen after the exit hook.
     */
    override fun onBackPressed() {
        MapExitHandler.onExit()
        finish()
    }

}
