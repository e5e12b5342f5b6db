// Stand-in for Tencent Bugly's crash-report SDK (a crash-report service, which cannot be had
// here): it sends nothing anywhere; it only notes in the log that it was asked to start.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public final class CrashReport {

    private CrashReport() {
    }

    /** Logs that crash reporting was asked for; installs no handler and opens no connection. */
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        // Bugly's own initCrashReport sets up crash capture for the app; this one sets no
        // uncaught-exception handler, so a crash goes to whatever handler is already in place.
        Log.i("CrashReport", "crash reporting asked for (app id " + appId + ", debug " + isDebug
                + "); this build has no crash-report service");
    }
}
