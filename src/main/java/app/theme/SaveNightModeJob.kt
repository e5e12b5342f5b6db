/*
 * Persists the given night mode by running SaveNightModeAction on the IO dispatcher, suspending
 * the caller until the save returns.
 */
package app.theme

import android.content.Context
import app.locationalarm.repository.SaveNightModeAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveNightModeJob(private val context: Context, private val nightMode: Int) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            SaveNightModeAction(context, nightMode, null).invokeSuspend(Unit)
        }
    }
}
