package app.alarm.detail

import app.locationalarm.repository.UpdateAlarmAction
import app.model.Alarm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the update on the IO dispatcher, like insertAlarm.
 */
suspend fun updateAlarm( alarm: Alarm) {
    withContext(Dispatchers.IO) { UpdateAlarmAction(alarm, null).invokeSuspend(Unit) }
}
