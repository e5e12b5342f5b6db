/*
 * Settings screen for night mode and the primary palette. The palette is resolved before
 * inflation, and the toggle group and colour buttons get listeners that work through this activity
 * and its ThemeViewModel. The view model outlives recreation, so its pending flag and theme mode
 * carry over when a change recreates the screen.
 */
package com.selmedex.locationalarm.ui.theme

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.locationalarm.repository.Repository
import app.theme.RefreshNightModeJob
import app.theme.ThemeColorClickListener
import app.theme.ThemeObserver
import app.theme.ThemeToggleListener
import app.theme.ThemeViewModel
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.radiobutton.MaterialRadioButton
import com.selmedex.locationalarm.R
import kotlinx.coroutines.launch

/**
 * 主题设置：夜间模式与主色调
 */
class ThemeActivity : AppCompatActivity() {

    /**
     * Fetched on first use through ViewModelProvider, so a recreated activity gets the same
     * ThemeViewModel instance.
     */
    val viewModel: ThemeViewModel by lazy { ViewModelProvider(this).get(ThemeViewModel::class.java) }

    private val viewCache = HashMap<Int, View?>()

    /**
     * getOrPut treats a stored null as absent, so an id with no view is looked up again on each
     * call.
     */
    fun findCachedView(id: Int): View? = viewCache.getOrPut(id) { findViewById(id) }

    override fun onCreate(savedInstanceState: Bundle?) {
        val colorTheme = Repository.colorTheme ?: getSharedPreferences(packageName, MODE_PRIVATE)
            .getInt("COLOR_THEME", R.style.ThemeOverlay_PrimaryPalette_Default)
            .also { Repository.colorTheme = it }
        // Set before super.onCreate so the layout inflates with the palette.
        setTheme(colorTheme)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_theme)

        // A palette was chosen before this screen was recreated: the alarms list recreates too.
        if (viewModel.pending) {
            setResult(1)
        }

        viewModel.themeMode.observe(this, ThemeObserver<Int>(this))
        (findCachedView(R.id.themeToggleGroup) as MaterialButtonToggleGroup)
            .addOnButtonCheckedListener(ThemeToggleListener(this))

        // Each colour button carries its palette style as its tag.
        mapOf(
            R.id.themeColorDefault to R.style.ThemeOverlay_PrimaryPalette_Default,
            R.id.themeColorRed to R.style.ThemeOverlay_PrimaryPalette_Red,
            R.id.themeColorBlue to R.style.ThemeOverlay_PrimaryPalette_Blue,
            R.id.themeColorGreen to R.style.ThemeOverlay_PrimaryPalette_Green
        ).forEach { (buttonId, palette) ->
            findViewById<MaterialRadioButton>(buttonId).apply {
                // The tag lets the shared click listener read which palette a button stands for.
                tag = palette
                // Only the button whose palette matches the one applied above starts checked.
                isChecked = palette == colorTheme
                setOnClickListener(ThemeColorClickListener(this@ThemeActivity))
            }
        }

        // Read once per view model: a screen recreated by a mode change keeps the chosen mode.
        if (viewModel.themeMode.value == null) {
            // Launched in lifecycleScope, so the work is cancelled if the screen is destroyed
            // before it finishes.
            lifecycleScope.launch {
                RefreshNightModeJob(viewModel, this@ThemeActivity).run()
            }
        }
    }

    companion object {
        /**
         * JvmStatic lets Java call ThemeActivity.getThemeViewModel(activity) without going through
         * Companion.
         */
        @JvmStatic
        fun getThemeViewModel(activity: ThemeActivity): ThemeViewModel = activity.viewModel
    }
}
