package app.alarm.detail

import app.locationalarm.repository.Repository
import app.model.Alarm

/**
 * There is no dispatcher switch here, so this runs in the caller's coroutine context, unlike
 * insertAlarm.
 */
suspend fun updateAlarm( alarm: Alarm) {
    Repository.updateAlarm(alarm)
}
