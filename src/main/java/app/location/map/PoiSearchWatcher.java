/*
 * Starts a POI search each time the search text changes, if the text is non-empty and the fragment
 * is still attached to an activity. It builds a query from the text and hands the fragment's
 * lazily obtained PoiSearchListener to the search object. It then queues a task for that search on
 * an executor that a shared holder instance keeps.
 */
package app.location.map;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.selmedex.locationalarm.ui.map.MapFragment;

import java.util.concurrent.ExecutorService;

public final class PoiSearchWatcher implements TextWatcher {

    public final MapFragment fragment;

    public PoiSearchWatcher(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        String keyword = text != null ? text.toString() : null;
        androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
        // Empty text or a detached fragment (getActivity() returns null) skips the whole block, so
        // clearing the box starts no request.
        if (keyword != null && keyword.length() > 0 && activity != null) {
            k.a.a.b.g.b query = new k.a.a.b.g.b(keyword, null);
            k.a.a.b.g.a poi = new k.a.a.b.g.a(activity, query);
            final MapFragment.PoiSearchListener listener = (MapFragment.PoiSearchListener) fragment.poiSearchListener.getValue();
            // The listener is stored before the task is built and queued, so it is already in
            // place whenever the task runs.
            if (poi.a != null) {
                ((k.a.a.b.a.c) poi.a).b = listener;
            }
            if (poi.a != null) {
                k.a.a.b.a.c poiSearch = (k.a.a.b.a.c) poi.a;
                // Anything thrown while scheduling is logged with "Inputtips" and goes no further.
                try {
                    // lazily create the shared executor holder
                    if (k.a.a.b.a.a.c == null) {
                        // This is double-checked: the second null test under the class lock stops
                        // two threads that both saw null from each creating a holder.
                        synchronized (k.a.a.b.a.a.class) {
                            if (k.a.a.b.a.a.c == null) {
                                k.a.a.b.a.a.c = new k.a.a.b.a.a();
                            }
                        }
                    }
                    k.a.a.b.a.a start = k.a.a.b.a.a.c;
                    k.a.a.b.a.b task = new k.a.a.b.a.b(poiSearch);
                    ExecutorService executor = start.b;
                    // With no executor in the holder, the request is dropped without any log
                    // entry.
                    if (executor != null) {
                        executor.execute(task);
                    }
                } catch (Throwable throwable) {
                    Log.e("LocationAlarm", "Inputtips.requestInputtipsAsynThrowable", throwable);
                }
            }
        }
    }
}
