/*
 * Closes the alarm screen. If the activity holds an alarm, it is switched off and saved on the IO
 * dispatcher. The activity then finishes whether or not an alarm was present.
 */
package app.notify

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.locationalarm.repository.UpdateAlarmAction
import com.selmedex.locationalarm.ui.notify.NotifyActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NotifyCloseClickListener (private val activity : NotifyActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.alarm?.let { alarm ->
            alarm.alarmOn = false
            activity.lifecycleScope.launch {
                withContext(Dispatchers.IO) { UpdateAlarmAction(alarm, null).invokeSuspend(Unit) }
            }
        }
        activity.finish()
    }
}
