package app.location.map;

import android.view.View;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;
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
        // No position (-1, a row not laid out yet) and positions at or past the end of results
        // are ignored.
        if (position >= 0 && position < tipsAdapter.results.size()) {
            Tip tip = tipsAdapter.results.get(position);
            // Tips without a point are ignored, so the map is left as it is.
            if (tip.getPoint() != null) {
                LatLonPoint point = tip.getPoint();
                double latitude = point.getLatitude();
                LatLonPoint point2 = tip.getPoint();
                LatLng target = new LatLng(latitude, point2.getLongitude());
                MapFragment.moveTarget(tipsAdapter.fragment, target, true);
            }
        }
    }
}
