/*
 * Screen for an alarm that went off. It applies the saved palette, fills the place alias and note
 * from the alarm in the intent, and wires the close button.
 */
package com.selmedex.locationalarm.ui.notify

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.locationalarm.repository.Repository
import app.model.Alarm
import app.notify.NotifyCloseClickListener
import com.selmedex.locationalarm.R

/**
 * 闹钟响起时显示的页面，关闭按钮关闭该闹钟
 */
class NotifyActivity : AppCompatActivity() {

    var alarm: Alarm? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate inflates anything. The palette cached in Repository is
        // reused, or read from preferences and cached for later screens.
        setTheme(Repository.colorTheme ?: getSharedPreferences(packageName, MODE_PRIVATE)
            .getInt("COLOR_THEME", R.style.ThemeOverlay_PrimaryPalette_Default)
            .also { Repository.colorTheme = it })
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notify)

        // Null when the intent has no ALARM extra; the two text views then keep their layout text.
        alarm = intent.getParcelableExtra("ALARM")
        alarm?.let {
            findViewById<TextView>(R.id.notifyLocationText).text = it.location.alias
            findViewById<TextView>(R.id.notifyNoteText).text = it.note
        }
        findViewById<android.view.View>(R.id.notifyCloseButton).setOnClickListener(NotifyCloseClickListener(this))
    }
}
