package app.location.map;

import android.view.View;

import com.amap.api.maps2d.model.LatLng;
import com.selmedex.locationalarm.ui.map.MapFragment;

public final class PoiTipClickListener implements View.OnClickListener {
    public final MapFragment.PoiResultAdapter tipsAdapter;
    public final MapFragment.PoiViewHolder positionSource;

    public PoiTipClickListener(MapFragment.PoiResultAdapter tipsAdapter, MapFragment.PoiViewHolder positionSource) {
        this.tipsAdapter = tipsAdapter;
        this.positionSource = positionSource;
    }

    @Override
    public final void onClick(View v) {
        // The current adapter position is read at click time, so it follows later moves of the
        // row.
        int position = positionSource.getAdapterPosition();
        // Positions at or past the end of results are ignored.
        if (position < tipsAdapter.results.size()) {
            k.a.a.b.g.c tip = tipsAdapter.results.get(position);
            // Tips with a null b have no point, so the map is left as it is.
            if (tip.b != null) {
                k.a.a.b.d.b point = tip.b;
                double latitude = point.a_4;
                k.a.a.b.d.b point2 = tip.b;
                LatLng target = new LatLng(latitude, point2.b);
                MapFragment.moveTarget(tipsAdapter.fragment, target, true);
            }
        }
    }
}
