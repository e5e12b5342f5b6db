/*
 * Checks each location fix against every active alarm and raises an alert when an alarm's distance
 * condition is met. Trigger type 1 fires inside or on the radius, and type 2 fires on or beyond
 * it. The notifyMethod bits decide the response. Bit 4 vibrates and bit 2 rings, and if either
 * fires, NotifyActivity opens and the service's isRunning flag is set. That flag blocks every
 * further alert until AlarmListObserver clears it. Otherwise the alarm is switched off and saved
 * on a background coroutine, and bit 1 posts a high-priority notification that opens the alarm's
 * details.
 */
package app.alarm.monitor;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.LifecycleOwnerKt;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.selmedex.locationalarm.R;
import com.selmedex.locationalarm.background.AlarmService;
import com.selmedex.locationalarm.ui.detail.DetailActivity;
import com.selmedex.locationalarm.ui.notify.NotifyActivity;

import app.locationalarm.repository.UpdateAlarmAction;
import app.model.Alarm;
import app.model.Location;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class AlarmLocationListener implements AMapLocationListener {
    public final AlarmService service;

    public AlarmLocationListener(AlarmService alarmService) {
        this.service = alarmService;
    }

    @Override // com.amap.api.location.AMapLocationListener
    public final void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes with a nonzero error code are ignored completely, so no alarm is checked against a
        // failed location.
        if (aMapLocation.getErrorCode() == 0) {
            AlarmService alarmService = this.service;
            LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            // This is the list that AlarmListObserver rebuilds on every alarm change; this method
            // only reads it and toggles the alarmOn flag.
            Iterator<Alarm> it = alarmService.alarms.iterator();
            Intrinsics.checkExpressionValueIsNotNull(it, "alarmsOn.iterator()");
            while (it.hasNext()) {
                Object next = it.next();
                Intrinsics.checkExpressionValueIsNotNull(next, "alarmIterator.next()");
                Alarm alarm = (Alarm) next;
                // This check is needed because the notification path below sets alarmOn to false
                // while the alarm stays in the list until the observer rebuilds it.
                if (alarm.alarmOn) {
                    Location location = alarm.location;
                    Intrinsics.checkNotNullParameter(location, "location");
                    // Example: with a radius of 200 and a distance of 150, a type 1 alarm fires
                    // and a type 2 alarm does not; at exactly 200 both fire.
                    float calculateLineDistance = AMapUtils.calculateLineDistance(latLng, new LatLng(location.latitude, location.longitude));
                    // Trigger type 1 fires inside the radius, type 2 fires outside it
                    if (alarm.triggerType == 1 && calculateLineDistance <= alarm.location.radius
                            || alarm.triggerType == 2 && calculateLineDistance >= alarm.location.radius) {
                        boolean running = alarmService.isRunning;
                        // While an alert is showing, every matching alarm is skipped, including
                        // the notification-only path, because that path also requires isRunning to
                        // be false.
                        if (running) {
                            continue;
                        }
                        int alerted;
                        // notifyMethod is a bit set. A value of 6 vibrates and rings, while 1
                        // skips both and reaches the switch-off and notification path. The
                        // !running test always holds here, because running is true only at the
                        // continue above.
                        if ((alarm.notifyMethod & 4) > 0 && !running) {
                            Vibrator vibrator = alarmService.vibrator;
                            if (vibrator != null) {
                                // The pattern is 1000 ms off, then 1000 ms on, and repeat index 0
                                // loops it until AlarmListObserver calls cancel.
                                vibrator.vibrate(new long[]{1000L, 1000L}, 0);
                            }
                            alerted = 1;
                        } else {
                            alerted = 0;
                        }
                        if ((alarm.notifyMethod & 2) > 0 && !alarmService.isRunning) {
                            Context applicationContext = alarmService.getApplicationContext();
                            Intrinsics.checkExpressionValueIsNotNull(applicationContext, "applicationContext");
                            Ringtone ringtone;
                            // A failing getRingtone or play is caught and leaves ringtone null,
                            // but alerted is still set, so NotifyActivity opens with vibration
                            // only or silently.
                            try {
                                ringtone = RingtoneManager.getRingtone(applicationContext, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
                                ringtone.play();
                            } catch (Exception e) {
                                ringtone = null;
                            }
                            // The ringtone is stored on the service so AlarmListObserver can stop
                            // it when no alarms remain.
                            alarmService.ringtone = ringtone;
                            alerted = 1;
                        }
                        if (alerted != 0) {
                            if (!alarmService.isRunning) {
                                Intent intent = new Intent(alarmService, NotifyActivity.class);
                                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started
                                // from a Service context and not from an Activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("ALARM", alarm);
                                alarmService.startActivity(intent);
                                // Setting isRunning here stops later fixes, and later alarms in
                                // this loop, from alerting again.
                                alarmService.isRunning = true;
                            }
                            // On the alert path the alarm stays switched on; only the path below
                            // turns it off.
                            continue;
                        }
                        alarm.alarmOn = false;
                        // The alarm is switched off in memory first, so the next fix skips it at
                        // the alarmOn check, and it is then saved on the IO dispatcher in a scope
                        // tied to the service's lifecycle.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(alarmService), Dispatchers.getIO(), CoroutineStart.DEFAULT, new UpdateAlarmAction(alarm, null));
                        if ((alarm.notifyMethod & 1) > 0 && !alarmService.isRunning) {
                            Intent detailIntent = new Intent(alarmService, DetailActivity.class);
                            detailIntent.putExtra("REQUEST_TYPE", 1);
                            detailIntent.putExtra("ALARM", alarm);
                            // Using alarmId as the request code keeps each alarm's PendingIntent
                            // separate, and FLAG_ONE_SHOT lets it be sent only once.
                            PendingIntent activity = PendingIntent.getActivity(alarmService, (int) alarm.alarmId, detailIntent, PendingIntent.FLAG_ONE_SHOT);
                            StringBuilder sb = new StringBuilder();
                            // The title uses ARRIVED for trigger type 1 and LEFT for any other
                            // type, followed by the location alias.
                            sb.append(alarmService.getString(alarm.triggerType == 1 ? R.string.ARRIVED : R.string.LEFT));
                            sb.append(" ");
                            sb.append(alarm.location.alias);
                            String title = sb.toString();
                            NotificationCompat.Builder builder = new NotificationCompat.Builder(alarmService, "Location Alarm Notify");
                            builder.setContentTitle(title);
                            builder.setContentText(alarm.note);
                            builder.setSmallIcon(R.mipmap.ic_launcher);
                            // A full-screen intent with high priority and the alarm category can
                            // bring up DetailActivity at once, and the same intent serves as the
                            // tap action.
                            builder.setFullScreenIntent(activity, true);
                            builder.setContentIntent(activity);
                            builder.setAutoCancel(true);
                            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
                            builder.setCategory(NotificationCompat.CATEGORY_ALARM);
                            builder.setDefaults(Notification.DEFAULT_ALL);
                            // Adding 10000 keeps these ids away from foreground id 1 and gives
                            // each alarm its own slot: alarmId 7 posts as 10007.
                            NotificationManagerCompat.from(alarmService).notify(((int) alarm.alarmId) + 10000, builder.build());
                        }
                    }
                }
            }
        }
    }
}
