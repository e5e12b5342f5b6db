/*
 * A process-wide list of weak references to activities, so registered screens can be reached and
 * finished together without being kept alive.
 */
package app.location.alarm.registry;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The live activities of the app, as TrackedActivity registers them; the permission dialog's exit
 * button finishes them all.
 */
public final class ActivityRegistry {
    public static final List<WeakReference<Activity>> activityReferences = new ArrayList<>();
}
