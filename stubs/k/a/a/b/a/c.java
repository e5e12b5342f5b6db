// Stand-in for the AMap search SDK's input-tips core (under the short name the decompiled
// PoiSearchWatcher uses), whose real search needs AMap's server, which cannot be had here: it
// keeps the context, the query and the listener that k.a.a.b.a.b reports to.
package k.a.a.b.a;

import android.content.Context;

import com.amap.api.services.help.Inputtips;

/** The core of one Inputtips: field {@code b} is the listener that gets the results. */
public class c {

    final Context context;
    final k.a.a.b.g.b query;

    public Inputtips.InputtipsListener b;

    public c(Context context, k.a.a.b.g.b query) {
        this.context = context != null ? context.getApplicationContext() : null;
        this.query = query;
    }
}
