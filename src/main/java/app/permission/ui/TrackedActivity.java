/*
 * Base activity that records each created instance in ActivityRegistry through a weak reference
 * and removes it on destroy, so the registry does not keep activities alive.
 */
package app.permission.ui;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.location.alarm.registry.ActivityRegistry;

import java.lang.ref.WeakReference;

public class TrackedActivity extends AppCompatActivity {
    public WeakReference<Activity> activityReference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The reference is kept in a field so onDestroy removes the same object that was added.
        activityReference = new WeakReference<>(this);
        ActivityRegistry.activityReferences.add(activityReference);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityRegistry.activityReferences.remove(activityReference);
    }
}
