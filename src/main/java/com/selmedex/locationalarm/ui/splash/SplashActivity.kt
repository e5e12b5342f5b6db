/*
 * Shows the splash layout with the cached or stored color theme, then runs InitAndForward in the
 * activity's lifecycle scope. initNightMode reads the night mode on a background dispatcher and
 * applies it as the app-wide default.
 */
package com.selmedex.locationalarm.ui.splash

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import app.locationalarm.repository.GetNightModeAction
import app.locationalarm.repository.Repository
import app.splash.InitAndForward
import com.selmedex.locationalarm.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashActivity: AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // 优先使用缓存的主题，否则从偏好设置中读取并缓存
        val colorTheme = Repository.colorTheme ?: run {
            // 主题数据访问对象必须已初始化
            Repository.themeDao
            getSharedPreferences(packageName, MODE_PRIVATE)
                .getInt("COLOR_THEME", R.style.ThemeOverlay_PrimaryPalette_Default)
                .also { Repository.colorTheme = it }
        }
        // Set before super.onCreate so the inflated views use the chosen palette.
        setTheme(colorTheme)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_splash)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT

        // Launched in lifecycleScope, so the work is cancelled if the activity is destroyed before
        // it finishes.
        lifecycleScope.launch {
            InitAndForward(this@SplashActivity).run()
        }
    }

    suspend fun initNightMode() {
        // The read runs on Dispatchers.Default, and setDefaultNightMode runs after withContext
        // returns on the caller's dispatcher. The as Int cast throws ClassCastException if the
        // action returns anything else.
        AppCompatDelegate.setDefaultNightMode(withContext(Dispatchers.Default) {
            GetNightModeAction(this@SplashActivity, null).invokeSuspend(Unit) as Int
        })
    }

}
