// Stand-in for the AMap search SDK's InputtipsQuery (under the short name the decompiled
// PoiSearchWatcher uses), whose real tip search needs AMap's server, which cannot be had here: the
// keyword and city of one input-tips request (see k.a.a.b.a.b, which hands on to Android's
// Geocoder).
package k.a.a.b.g;

/** InputtipsQuery: what to look up. */
public class b {

    private final String keyword;
    private final String city;

    public b(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    public String getKeyword() {
        return keyword;
    }

    /** May be null (the app passes none); the Geocoder stand-in search does not use it. */
    public String getCity() {
        return city;
    }
}
