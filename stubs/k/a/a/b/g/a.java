// Stand-in for the AMap search SDK's Inputtips (under the short name the decompiled
// PoiSearchWatcher uses), whose real tip search needs AMap's server, which cannot be had here: it
// holds the request core (k.a.a.b.a.c) that PoiSearchWatcher gives a listener and submits as a
// k.a.a.b.a.b task, which hands on to Android's Geocoder.
package k.a.a.b.g;

import android.content.Context;

/** Inputtips: field {@code a} is its core. */
public class a {

    public k.a.a.b.a.c a;

    public a(Context context, b query) {
        this.a = new k.a.a.b.a.c(context, query);
    }
}
