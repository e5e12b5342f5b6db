// Stand-in for androidx.core.content.ContextCompat (core 1.3.2): static helpers only.
package j.h.e;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class a extends ContextCompat {
    protected a() {
    }

    /** ContextCompat.checkSelfPermission: 0 granted, -1 denied. */
    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
