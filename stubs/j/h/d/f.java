// Stand-in for androidx.core.app.NotificationCompat.Builder (core 1.3.2).
package j.h.d;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import java.lang.reflect.Field;

/**
 * NotificationCompat.Builder under its short name. The public fields are the builder's state as the
 * decompiled callers write it: {@code N} is the builder's own Notification (the one whose icon,
 * defaults and flags build() reads), {@code f} the content intent, {@code g_3} the full-screen
 * intent, {@code l} the priority and {@code z} the category. The real setters keep these fields in
 * step, and build() (and {@code a()}) copies them into the real builder first, so a field written by
 * a caller reaches the built notification.
 */
public class f extends NotificationCompat.Builder {
    private static final Field NOTIFICATION_FIELD;

    static {
        try {
            NOTIFICATION_FIELD = NotificationCompat.Builder.class.getDeclaredField("mNotification");
            NOTIFICATION_FIELD.setAccessible(true);
        } catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** The builder's Notification (NotificationCompat.Builder.mNotification), the very one build() reads. */
    public final Notification N;
    /** Content intent. */
    public PendingIntent f;
    /** Full-screen intent (its high-priority flag, 128, is set with {@code d(128, true)}). */
    public PendingIntent g_3;
    /** Priority (NotificationCompat.PRIORITY_*; 0 is the default the real builder starts with). */
    public int l;
    /** Category (NotificationCompat.CATEGORY_*). */
    public String z;

    public f(Context context, String channelId) {
        super(context, channelId);
        try {
            this.N = (Notification) NOTIFICATION_FIELD.get(this);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** build(). */
    public Notification a() {
        return build();
    }

    /** setContentText. */
    public f b(CharSequence text) {
        setContentText(text);
        return this;
    }

    /** setContentTitle. */
    public f c(CharSequence title) {
        setContentTitle(title);
        return this;
    }

    /** Sets ({@code on}) or clears a Notification flag, as the real builder's private setFlag does. */
    public void d(int flag, boolean on) {
        if (on) {
            N.flags |= flag;
        } else {
            N.flags &= ~flag;
        }
    }

    @Override
    public Notification build() {
        super.setContentIntent(f);
        // Keeps the high-priority flag (Notification.FLAG_HIGH_PRIORITY, 128) as the caller left it in N.flags.
        super.setFullScreenIntent(g_3, (N.flags & 128) != 0);
        super.setPriority(l);
        super.setCategory(z);
        return super.build();
    }

    @Override
    public NotificationCompat.Builder setContentIntent(PendingIntent intent) {
        this.f = intent;
        return super.setContentIntent(intent);
    }

    @Override
    public NotificationCompat.Builder setFullScreenIntent(PendingIntent intent, boolean highPriority) {
        this.g_3 = intent;
        return super.setFullScreenIntent(intent, highPriority);
    }

    @Override
    public NotificationCompat.Builder setPriority(int priority) {
        this.l = priority;
        return super.setPriority(priority);
    }

    @Override
    public NotificationCompat.Builder setCategory(String category) {
        this.z = category;
        return super.setCategory(category);
    }
}
