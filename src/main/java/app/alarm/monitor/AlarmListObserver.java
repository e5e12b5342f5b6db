/*
 * Keeps the service's list of active alarms in step with each new alarm list, and starts or stops
 * location tracking to match. If at least one alarm is switched on, the service goes to the
 * foreground once, which the isAlarmEnabled flag guards, and the location client is set up and
 * started again. The ongoing notification with id 1 is also updated with the alarm count and the
 * refresh interval. If no alarm is on, the foreground state is dropped, location stops, any
 * vibration or ringtone left by AlarmLocationListener is silenced, and isRunning is cleared. The
 * service fields alarms, isAlarmEnabled, isRunning, vibrator and ringtone are the state this
 * shares with that listener.
 */
package app.alarm.monitor;

import android.media.Ringtone;
import android.os.Vibrator;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.Observer;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.selmedex.locationalarm.R;
import com.selmedex.locationalarm.background.AlarmService;

import app.model.Alarm;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AlarmListObserver<T> implements Observer {
    public final AlarmService service;

    public AlarmListObserver(AlarmService alarmService) {
        this.service = alarmService;
    }

    @Override
    public void onChanged(Object obj) {
        List<Alarm> list = (List) obj;
        // Clearing before refilling makes service.alarms mirror only the latest list, so alarms
        // that were switched off or deleted drop out; AlarmLocationListener walks this same list
        // on every fix.
        this.service.alarms.clear();
        Intrinsics.checkExpressionValueIsNotNull(list, "it");
        for (Alarm alarm : list) {
            if (alarm.alarmOn) {
                this.service.alarms.add(alarm);
            }
        }
        if (!this.service.alarms.isEmpty()) {
            AlarmService alarmService = this.service;
            // startForeground runs only when the state goes from no active alarms to some; later
            // list changes only refresh the notification text below.
            if (!alarmService.isAlarmEnabled) {
                NotificationCompat.Builder builder = alarmService.notificationBuilder;
                if (builder == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("defaultNotificationBuilder");
                    throw null;
                }
                // Id 1 is the same id that notify uses further down, so each update replaces this
                // foreground notification instead of adding another.
                alarmService.startForeground(1, builder.build());
                alarmService.isAlarmEnabled = true;
            }
            AlarmService locatingService = this.service;
            if (locatingService == null) {
                throw null;
            }
            Log.d("LocationAlarm", "开始定位");
            AMapLocationClient aMapLocationClient = locatingService.locationClient;
            if (aMapLocationClient == null) {
                Intrinsics.throwUninitializedPropertyAccessException("locationClient");
                throw null;
            }
            // A new option object is built on every change, so each list update applies the full
            // settings again before the client restarts.
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setGpsFirst(false);
            option.setHttpTimeOut(30000);
            // This 4000 ms interval is overwritten a few lines down by getRefreshInterval, and the
            // later value is the one the client receives.
            option.setInterval(4000);
            option.setNeedAddress(true);
            option.setOnceLocation(false);
            option.setOnceLocationLatest(false);
            // The protocol is set through the class and not on this option object.
            AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
            option.setSensorEnable(false);
            option.setWifiScan(true);
            option.setLocationCacheEnable(true);
            option.setInterval(locatingService.getRefreshInterval());
            // The option must be applied before startLocation so the new interval takes effect on
            // this start.
            aMapLocationClient.setLocationOption(option);
            AMapLocationClient client = locatingService.locationClient;
            if (client == null) {
                Intrinsics.throwUninitializedPropertyAccessException("locationClient");
                throw null;
            }
            client.startLocation();
            NotificationCompat.Builder notificationBuilder = locatingService.notificationBuilder;
            if (notificationBuilder == null) {
                Intrinsics.throwUninitializedPropertyAccessException("defaultNotificationBuilder");
                throw null;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(locatingService.alarms.size());
            sb.append(' ');
            sb.append(locatingService.getString(R.string.X_ALARMS_ON));
            sb.append('\n');
            sb.append(locatingService.getString(R.string.per));
            // Integer division gives whole seconds: a refresh interval of 10000 ms shows "10s",
            // and 1500 ms shows "1s".
            sb.append(locatingService.getRefreshInterval() / 1000);
            sb.append("s");
            sb.append(locatingService.getString(R.string.location_once));
            String content = sb.toString();
            notificationBuilder.setContentText(content);
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(locatingService);
            NotificationCompat.Builder updatedBuilder = locatingService.notificationBuilder;
            if (updatedBuilder == null) {
                Intrinsics.throwUninitializedPropertyAccessException("defaultNotificationBuilder");
                throw null;
            }
            notificationManager.notify(1, updatedBuilder.build());
        } else {
            AlarmService stoppingService = this.service;
            // The foreground state is stopped only if this observer started it; the true argument
            // also removes notification 1.
            if (stoppingService.isAlarmEnabled) {
                stoppingService.stopForeground(true);
                stoppingService.isAlarmEnabled = false;
            }
            stoppingService.stopLocation();
            // The vibrator and ringtone may be null, for example when no alert has fired or
            // getRingtone failed in the listener, hence the null checks.
            Vibrator vibrator = stoppingService.vibrator;
            if (vibrator != null) {
                vibrator.cancel();
            }
            Ringtone ringtone = stoppingService.ringtone;
            if (ringtone != null) {
                ringtone.stop();
            }
            // Clearing isRunning lets AlarmLocationListener alert again once alarms are switched
            // back on.
            stoppingService.isRunning = false;
        }
    }
}
