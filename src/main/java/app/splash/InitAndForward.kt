/*
 * Runs the activity's initNightMode and a 400 ms delay at the same time in its lifecycle scope,
 * then opens the alarms screen and finishes the splash.
 */
package app.splash

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.selmedex.locationalarm.ui.alarms.AlarmsActivity
import com.selmedex.locationalarm.ui.splash.SplashActivity
import kotlinx.coroutines.async
import kotlinx.coroutines.delay

class InitAndForward(private val activity: SplashActivity) {

    suspend fun run() {
        val intent = Intent(activity, AlarmsActivity::class.java)
        val initJob = activity.lifecycleScope.async { activity.initNightMode() }
        val splashDelayJob = activity.lifecycleScope.async { delay(400) }
        // Both jobs are awaited, so the switch waits for the slower one: setup taking 100 ms still
        // waits 400 ms.
        initJob.await()
        splashDelayJob.await()
        activity.startActivity(intent) // Move to alarms activity
        activity.finish()
    }
}
