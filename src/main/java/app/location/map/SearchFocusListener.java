/*
 * Shows the search result list while the search field has focus and hides it again when focus
 * moves away.
 */
package app.location.map;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selmedex.locationalarm.R;
import com.selmedex.locationalarm.ui.map.MapFragment;

public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final MapFragment fragment;

    public SearchFocusListener(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        RecyclerView searchResultRecyclerView;
        if (hasFocus) {
            searchResultRecyclerView = (RecyclerView) fragment.findCachedView(R.id.poiSearchResultRecyclerView);
            // If the list view cannot be found, the focus change is ignored.
            if (searchResultRecyclerView == null) {
                return;
            }
        } else {
            searchResultRecyclerView = (RecyclerView) fragment.findCachedView(R.id.poiSearchResultRecyclerView);
            // The same lookup and null guard as the focused case apply when focus is lost.
            if (searchResultRecyclerView == null) {
                return;
            }
        }
        // INVISIBLE, not GONE, keeps the list's space in the layout while it is hidden.
        searchResultRecyclerView.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
    }
}
