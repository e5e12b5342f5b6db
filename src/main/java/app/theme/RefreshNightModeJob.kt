/*
 * Reads the stored night mode on the IO dispatcher and publishes it through the view model's
 * themeMode.
 */
package app.theme

import android.content.Context
import app.locationalarm.repository.GetNightModeAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RefreshNightModeJob(private val viewModel: ThemeViewModel,  private val context: Context) {

    //--------------------------
    // Read the stored night mode and publish it
    //--------------------------
    suspend fun run() {
        val themeMode = withContext(Dispatchers.IO) {
            GetNightModeAction(context, null).invokeSuspend(Unit) as Int
        }
        // Assigned after withContext returns, so this runs back on the caller's dispatcher.
        viewModel.themeMode.value = themeMode
    }
}
