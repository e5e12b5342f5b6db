/*
 * Runs as a foreground service that keeps location updates going for the enabled alarms and holds
 * the vibrator and ringtone that other code uses when an alarm goes off. onCreate sets up the
 * notification channels and posts the persistent notification. It then attaches an
 * AlarmLocationListener to the location client and observes the alarm list, so both helpers get
 * this service and share its fields. The Repository must be initialized before the service starts.
 * onDestroy stops location updates and any vibration or ringtone still active.
 */
package com.selmedex.locationalarm.background

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.Ringtone
import android.os.Build
import android.os.Vibrator
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleService
import app.alarm.monitor.AlarmListObserver
import app.alarm.monitor.AlarmLocationListener
import app.alarms.ui.AlarmsViewModel
import app.locationalarm.repository.Repository
import app.model.Alarm
import com.amap.api.location.AMapLocationClient
import com.selmedex.locationalarm.R
import com.selmedex.locationalarm.ui.alarms.AlarmsActivity

class AlarmService : LifecycleService() {

    @JvmField var isRunning = false

    /**
     * The enabled alarms, refilled by AlarmListObserver on every change of the Alarm table.
     */
    @JvmField val alarms = ArrayList<Alarm>()

    /**
     * Assigned in onCreate, so calling stopLocation or onDestroy before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var locationClient: AMapLocationClient

    lateinit var notificationBuilder: NotificationCompat.Builder

    @JvmField var vibrator: Vibrator? = null
    @JvmField var ringtone: Ringtone? = null
    @JvmField var isAlarmEnabled = true

    // 取所有闹钟中最短的定位间隔，限制在 2000 到 10000 毫秒之间
    val refreshInterval get() =
        maxOf(minOf(alarms.minOfOrNull { it.locationInterval } ?: 10000L, 10000L), 2000L)


    override fun onCreate() {
        super.onCreate()
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // 创建通知渠道
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 后台运行常驻通知
            val runningChannel =
                NotificationChannel(
                    "Location Alarm Default", "位置闹钟默认通知渠道",
                    NotificationManager.IMPORTANCE_LOW
                ).apply {
                    setShowBadge(false)
                }
            // The builder below uses the "Location Alarm Default" ID, so the persistent
            // notification goes to this low-importance channel without a badge. Below Android O no
            // channels are created and the channel ID is ignored.
            notificationManager.createNotificationChannel(runningChannel)

            // 位置闹钟通知
            val alarmChannel =
                NotificationChannel(
                    "Location Alarm Notify",
                    "位置闹钟抵达通知渠道",
                    NotificationManager.IMPORTANCE_HIGH
                )
            notificationManager.createNotificationChannel(alarmChannel)
        }

        // 创建前台通知
        val intent = Intent(this, AlarmsActivity::class.java)
        val pendingIntent = PendingIntent.getActivity(
            this,
            1,
            intent,
            0
        )
        // Must be built before startForeground, which needs a finished notification. It stays a
        // field so the same builder can be changed and rebuilt later.
        notificationBuilder = NotificationCompat.Builder(this, "Location Alarm Default")
            .setContentTitle(getString(R.string.app_name))
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentIntent(pendingIntent)
        // AlarmListObserver updates this foreground notification (ID 1) with the alarms on.
        startForeground(1, notificationBuilder.build())

        // 初始化地图定位
        locationClient = AMapLocationClient(this.applicationContext)
        // The listener is given the whole service, so it reaches the same fields the alarm list
        // observer fills.
        locationClient.setLocationListener(AlarmLocationListener(this))

        // The check comes after startForeground, so a failure throws from onCreate while the
        // service is already in the foreground.
        if(!Repository.initialized) throw RuntimeException("Repository un initialized")
        // The service is the lifecycle owner, so updates stop when the service is destroyed.
        AlarmsViewModel.allAlarms().observe(this, AlarmListObserver<List<Alarm>>(this))

        vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
    }

    /**
     * Only pauses updates. The client stays usable until onDestroy calls locationClient.onDestroy.
     */
    fun stopLocation() {
        Log.d("LocationAlarm", "停止定位")
        locationClient.stopLocation()
    }

    /**
     * Location is stopped before the client is destroyed. Vibrator and ringtone are null-checked
     * because the ringtone is never set in this class.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopLocation()
        locationClient.onDestroy()
        vibrator?.cancel()
        ringtone?.stop()
    }
}
