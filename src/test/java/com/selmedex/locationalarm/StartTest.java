/*
 * Checks the first launch with basic permissions granted: AlarmsActivity, started through
 * AppRunner, ends with exactly one sample alarm in both its list and its view model.
 */
package com.selmedex.locationalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.selmedex.locationalarm.ui.alarms.AlarmsActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void tearDown() {
        AppRunner.reset();
    }

    @Test
    public void firstLaunchEndsOnTheAlarmsListWithTheSampleAlarm() throws Exception {
        AppRunner.grantBasicPermissions();
        AlarmsActivity activity = AppRunner.launch().get();
        RecyclerView list = activity.findViewById(R.id.alarmsRecyclerview);
        // Waits for exactly one row, so an extra or missing alarm fails here.
        AppRunner.waitUntil(() -> list.getChildCount() == 1);

        List<String> texts = AppRunner.texts(list.getChildAt(0));
        // The texts list is the failure message, so a failure shows what the row actually
        // contained.
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.SAMPLE_NOTE)));
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.SAMPLE_LOCATION)));
        // The sample alarm's radius is shown as "100.0m".
        assertTrue(texts.toString(), texts.contains("100.0m"));
        // The view model must hold just the sample alarm, matching the single row.
        assertEquals(1, activity.getViewModel().alarmList.size());
    }
}
