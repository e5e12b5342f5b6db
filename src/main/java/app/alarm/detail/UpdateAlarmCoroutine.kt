package app.alarm.detail

import app.locationalarm.repository.UpdateAlarmAction
import app.model.Alarm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * There is no dispatcher switch here, so this runs in the caller's coroutine context, unlike
 * insertAlarm.
 */
suspend fun updateAlarm( alarm: Alarm) {
    withContext(Dispatchers.IO) { UpdateAlarmAction(alarm, null).invoke() }
}
