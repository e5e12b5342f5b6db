/*
 * Runs InsertAlarmAction for the given alarm on the IO dispatcher and suspends the caller until it
 * finishes.
 */
package app.alarm.detail

import app.locationalarm.repository.InsertAlarmAction
import app.model.Alarm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun insertAlarm( alarm: Alarm) {
    withContext(Dispatchers.IO) {
        InsertAlarmAction(alarm, null).invokeSuspend(Unit)
    }
}
