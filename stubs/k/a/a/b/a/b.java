// Stand-in for the AMap search SDK's input-tips request (under the short name the decompiled
// PoiSearchWatcher uses), which would ask AMap's server, which cannot be had here: it hands on to
// Android's Geocoder.getFromLocationName instead, turns each Address into a real
// com.amap.api.services.help.Tip and reports to the core's listener on the main thread. No network
// is opened by this code (the platform's geocoder, if any, decides how it answers).
package k.a.a.b.a;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * One request, run on the executor of {@link a}. Reports {@link #CODE_SUCCESS} with the tips (up
 * to {@link #MAX_RESULTS}; maybe none), or a failure code with an empty list.
 *
 * <p>All requests share one Geocoder per application ({@link #geocoder(Context)}). On API 33 and
 * later the look-up is the listener form of getFromLocationName, waited for on this (executor)
 * thread for at most {@link #TIMEOUT_SECONDS} s; before API 33 it is the blocking form. Under
 * Robolectric a test feeds the results with
 * {@code Shadows.shadowOf(k.a.a.b.a.b.geocoder(context)).setFromLocation(addresses)} (the shadow
 * answers the listener form from that list, or fails with {@code setErrorMessage}).
 */
public class b implements Runnable {

    public static final int CODE_SUCCESS = 1000;
    /** The keyword is missing or empty. */
    public static final int CODE_INVALID_PARAMETER = 1101;
    /** The geocoder failed (IOException: no service, no network). */
    public static final int CODE_IO_FAILURE = 1802;
    /** This device has no geocoder. */
    public static final int CODE_NO_GEOCODER = 1803;
    /** Anything else went wrong. */
    public static final int CODE_UNKNOWN = 1900;

    public static final int MAX_RESULTS = 10;
    public static final long TIMEOUT_SECONDS = 15;

    private static Context geocoderContext;
    private static Geocoder sharedGeocoder;

    /** The Geocoder every request of this application uses (made on first use). */
    public static synchronized Geocoder geocoder(Context context) {
        Context application = context.getApplicationContext();
        if (sharedGeocoder == null || geocoderContext != application) {
            sharedGeocoder = new Geocoder(application);
            geocoderContext = application;
        }
        return sharedGeocoder;
    }

    private final c core;

    public b(c core) {
        this.core = core;
    }

    @Override
    public void run() {
        List<Tip> tips = Collections.emptyList();
        int code;
        try {
            String keyword = core.query != null ? core.query.getKeyword() : null;
            if (keyword == null || keyword.isEmpty()) {
                code = CODE_INVALID_PARAMETER;
            } else if (core.context == null || !Geocoder.isPresent()) {
                code = CODE_NO_GEOCODER;
            } else {
                List<Address> addresses = lookUp(geocoder(core.context), keyword);
                tips = new ArrayList<>();
                if (addresses != null) {
                    for (Address address : addresses) {
                        tips.add(toTip(address));
                    }
                }
                code = CODE_SUCCESS;
            }
        } catch (IOException e) {
            tips = Collections.emptyList();
            code = CODE_IO_FAILURE;
        } catch (RuntimeException e) {
            tips = Collections.emptyList();
            code = CODE_UNKNOWN;
        }
        final List<Tip> result = tips;
        final int resultCode = code;
        new Handler(Looper.getMainLooper()).post(() -> {
            Inputtips.InputtipsListener listener = core.b;
            if (listener != null) {
                listener.onGetInputtips(result, resultCode);
            }
        });
    }

    /** Waits on this thread for the geocoder's answer; IOException on failure or time-out. */
    private static List<Address> lookUp(Geocoder geocoder, String keyword) throws IOException {
        if (Build.VERSION.SDK_INT < 33) {
            return blockingLookUp(geocoder, keyword);
        }
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<List<Address>> found = new AtomicReference<>();
        final AtomicReference<String> error = new AtomicReference<>();
        geocoder.getFromLocationName(keyword, MAX_RESULTS, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> addresses) {
                found.set(addresses);
                done.countDown();
            }

            @Override
            public void onError(String message) {
                error.set(message != null ? message : "geocoder error");
                done.countDown();
            }
        });
        try {
            if (!done.await(TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                throw new IOException("geocoder timed out");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("interrupted", e);
        }
        if (error.get() != null) {
            throw new IOException(error.get());
        }
        return found.get();
    }

    @SuppressWarnings("deprecation")
    private static List<Address> blockingLookUp(Geocoder geocoder, String keyword) throws IOException {
        return geocoder.getFromLocationName(keyword, MAX_RESULTS);
    }

    /**
     * Name: the address's feature name, else its first address line. Address: its address lines
     * joined with ", ", else the locality. District: the locality. Point: its latitude and
     * longitude, when it has both (otherwise none).
     */
    static Tip toTip(Address address) {
        String lines = joinAddressLines(address);
        String name = address.getFeatureName();
        if (name == null || name.isEmpty()) {
            name = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
        }
        Tip tip = new Tip();
        tip.setName(name);
        tip.setAddress(lines != null ? lines : address.getLocality());
        tip.setDistrict(address.getLocality());
        if (address.hasLatitude() && address.hasLongitude()) {
            tip.setPostion(new LatLonPoint(address.getLatitude(), address.getLongitude()));
        }
        return tip;
    }

    private static String joinAddressLines(Address address) {
        int last = address.getMaxAddressLineIndex();
        if (last < 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i <= last; i++) {
            String line = address.getAddressLine(i);
            if (line == null || line.isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(line);
        }
        return sb.length() > 0 ? sb.toString() : null;
    }
}
