package com.selmedex.locationalarm.background

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.Ringtone
import android.media.RingtoneManager
import android.os.Build
import android.os.Vibrator
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleService
import app.locationalarm.repository.Repository
import app.model.Alarm
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps2d.AMapUtils
import com.amap.api.maps2d.model.LatLng
import com.selmedex.locationalarm.R
import com.selmedex.locationalarm.ui.alarms.AlarmsActivity

/**
 * Foreground service that watches stored alarms and, when a fix falls inside an alarm's radius,
 * rings, vibrates and replaces the ongoing notification.
 */
class AlarmService : LifecycleService() {

    private var isRunning = false

    /**
     * Entries leave this list only when they fire; the observer below only appends alarms not
     * already present by equals.
     */
    private val alarms = ArrayList<Alarm>()

    private lateinit var locationClient: AMapLocationClient

    private lateinit var notificationBuilder: NotificationCompat.Builder

    private var vibrator: Vibrator? = null
    private var ringtone: Ringtone? = null
    private var isAlarmEnabled = true

    // 取所有闹钟中最短的定位间隔，限制在 2000 到 10000 毫秒之间
    private val refreshInterval get() =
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
        notificationBuilder = NotificationCompat.Builder(this, "Location Alarm Default")
            .setContentTitle(getString(R.string.app_name))
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentIntent(pendingIntent)
        // Foreground ID 1 is reused by the arrival notify below, so that notification replaces
        // this one.
        startForeground(1, notificationBuilder.build())

        // 初始化地图定位
        locationClient = AMapLocationClient(this.applicationContext)
        locationClient.setLocationListener(object : AMapLocationListener {

            override fun onLocationChanged(location: AMapLocation) {
                // Alarms are checked only on a fix whose error code is 0.
                if(location.errorCode == 0) {
                    val nowLocation = LatLng(location.latitude, location.longitude)

                    val iterator = alarms.iterator()
                    while(iterator.hasNext()) {
                        // This shadows the fix parameter and refers to the alarm being checked.
                        val location = iterator.next()

                        val results = FloatArray(2)
                        results[0] = AMapUtils.calculateLineDistance(nowLocation, LatLng(location.latitude, location.longitude))

                        // At most one alarm fires per fix: every path after the remove returns, so
                        // the iterator is never advanced after the list changes.
                        if(results[0] <= location.radius) {
                            // Stop the previous alarm's ringtone before its reference is
                            // overwritten, or it keeps playing with no handle left to stop it.
                            ringtone?.stop()

                            // 移除监听
                            alarms.remove(location)

                            // 取消震动
                            vibrator?.cancel()

                            // 加载铃声并开始播放
                            ringtone = RingtoneManager.getRingtone(this@AlarmService, location.alarmValue)?.apply {
                                // If no ringtone resolves for alarmValue, this returns with the
                                // alarm already removed and vibration cancelled, so no vibration
                                // or notification follows.
                                play()
                            } ?: return

                            // 开始震动
                            vibrator?.vibrate(longArrayOf(1000, 1000), 0)

                            // 更改通知
                            notificationBuilder =
                                NotificationCompat.Builder(this@AlarmService, "Location Alarm Notify")
                                    .setContentTitle(getString(R.string.alarm_is_on, location.locationAlias))
                                    .setSmallIcon(R.mipmap.ic_launcher)

                            // Posted on the high-importance channel, so the arrival alert is more
                            // prominent than the low-importance running notice it replaces.
                            notificationManager.notify(1, notificationBuilder.build())

                            return

                        }
                    }
                }

            }
        })

        // The service needs Repository initialised before it starts; otherwise onCreate throws.
        if(!Repository.initialized) throw RuntimeException("Repository un initialized")
        Repository.alarmDao.getLiveData().observe(this) {
            for(alarm in it) {
                if(!alarms.contains(alarm)) alarms.add(alarm)
            }
            // Reflects the watched list, not the emitted one, so it stays true while any unfired
            // alarm remains.
            isRunning = alarms.isNotEmpty()

            if (isRunning) {
                // 重启定位
                if (refreshInterval > 0) {
                    // 将刷新频率改为用户所设置的刷新间隔
                    locationClient.apply {
                        setLocationOption(AMapLocationClientOption().apply {
                            // Clamped to 2000..10000 ms: intervals 1500 and 5000 give 2000, 30000
                            // gives 10000, and an empty list gives 10000.
                            interval = refreshInterval
                        })
                        // Each emission installs a fresh option with the shortest current interval
                        // and restarts location.
                        startLocation()
                    }
                }
            } else {
                stopLocation()
            }
        }

        // Set after the observer is registered; until then the safe calls on vibrator do nothing.
        vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
    }

    private fun stopLocation() {
        i("停止定位")
        locationClient.stopLocation()
    }

    /**
     * Relies on locationClient having been assigned in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopLocation()
        locationClient.onDestroy()
    }
}
