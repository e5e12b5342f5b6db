/*
 * Only writes a debug line under the LocationAlarm tag and changes no state.
 */
package com.selmedex.locationalarm.ui.map

import android.util.Log

/**
 * Runs when the map screen is left with the back button, before it finishes without a result.
 */
object MapExitHandler {
    fun onExit() {
        Log.d("LocationAlarm", "map closed without saving")
    }
}
