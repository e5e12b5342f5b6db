package com.selmedex.locationalarm.ui.map

import j.b.k.k_2

/**
 * Runs when the map screen is left with the back button, before it finishes without a result.
 */
object MapExitHandler {
    fun onExit() {
        k_2.i_2.K1("map closed without saving", null, 1)
    }
}
