// Stand-in for androidx.core.app.NotificationManagerCompat (core 1.3.2), which is final: this wraps it.
package j.h.d;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/** Wraps NotificationManagerCompat.from(context). */
public final class h_2 {
    private final NotificationManagerCompat manager;

    public h_2(Context context) {
        this.manager = NotificationManagerCompat.from(context);
    }

    /** notify(id, notification). */
    public void a(int id, Notification notification) {
        manager.notify(id, notification);
    }
}
