/*
 * Shows an AMap 2D map where the user places a target as a draggable marker inside a translucent
 * circle, sets its radius with a slider, and searches places by typed text. onActivityCreated
 * builds the map, marker, circle and widgets, and hands the fragment itself to separate listener
 * classes that work on its public fields. While followMyLocation is on, the first location fix
 * moves the target and camera there; later fixes only refresh lastLocation. Search tips arrive
 * through PoiSearchListener, which refills the list shared with PoiResultAdapter, and lifecycle
 * callbacks are forwarded to the MapView.
 */
package com.selmedex.locationalarm.ui.map;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.Circle;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.selmedex.locationalarm.R;

import app.location.map.MapRadiusClickListener;
import app.location.map.MapTouchListener;
import app.location.map.MarkerDragListener;
import app.location.map.PoiSearchWatcher;
import app.location.map.PoiTipClickListener;
import app.location.map.RadiusSliderListener;
import app.location.map.SaveLocationClickListener;
import app.location.map.SearchFocusListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class MapFragment extends Fragment {

    /**
     * Alpha 60 of 255 is about 24% opacity, and this one value both fills and outlines the circle.
     */
    public static final int RADIUS_COLOR = Color.argb(60, 255, 152, 0);

    /**
     * Created on first use by findCachedView and cleared in onDestroyView, so a recreated view
     * hierarchy is looked up again instead of reusing views from the old one.
     */
    public HashMap<Integer, View> viewCache;

    /**
     * Only a fix that finds this true and cameraCentered false moves the target.
     */
    public boolean followMyLocation = true;
    /**
     * Set true after the first followed fix, so later fixes leave the target where it is.
     */
    public boolean cameraCentered = false;
    /**
     * Latest fix from the my-location listener; while it is null the my-location button does
     * nothing.
     */
    public LatLng lastLocation;

    // 定位圆心
    public LatLng targetLatLng = new LatLng(39.984059, 116.307771);

    // 半径
    public double radius = 100;

    // 定位圆
    public Circle circle;

    // 目标位置标记
    public Marker marker;

    public long updateTime;

    /**
     * Set in onActivityCreated; setupMap, onStart and onStop dereference it, so they depend on
     * that call having run.
     */
    public AMap aMap;

    public PoiResultAdapter poiAdapter;

    /**
     * Built on the first getValue() call and bound to this fragment instance.
     */
    public final Lazy<PoiSearchListener> poiSearchListener = LazyKt.lazy(() -> new PoiSearchListener());

    /**
     * Copied into the alias text field when the views are set up.
     */
    public String locationAlias = "";

    public MapFragment() {
    }

    public static final Marker getMarker(final MapFragment fragment) {
        return fragment.marker;
    }

    public static final AMap getAMap(final MapFragment fragment) {
        return fragment.aMap;
    }

    /**
     * Moves marker and circle together so the circle stays centred on the marker, and moves the
     * camera only when cameraMoving is true; targetLatLng itself is left unchanged. Needs marker
     * and circle, which onActivityCreated creates.
     */
    public static final void moveTarget(final MapFragment fragment, final LatLng latLng, final boolean cameraMoving) {
        fragment.marker.setPosition(latLng);
        fragment.circle.setCenter(latLng);
        if (cameraMoving) {
            fragment.aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MapView) findCachedView(R.id.mapView)).onCreate(savedInstanceState);
        // getMap is read only after the MapView has received onCreate on the line above.
        final MapView mapView = (MapView) findCachedView(R.id.mapView);
        final AMap map = mapView.getMap();
        aMap = map;
        map.setOnMapTouchListener(new MapTouchListener(this));

        if (aMap != null) {
            aMap.animateCamera(CameraUpdateFactory.zoomTo(16.0F));
        }

        // Circle and marker both start at targetLatLng with the current radius, so values set on
        // those fields before this callback decide where the target first appears.
        circle = aMap.addCircle(new CircleOptions().center(targetLatLng).radius(radius).fillColor(RADIUS_COLOR).strokeColor(RADIUS_COLOR));
        final MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.locate)));
        markerOptions.position(targetLatLng);
        markerOptions.snippet(getString(R.string.LONG_PRESS_TO_DRAG));
        markerOptions.title(getString(R.string.TARGET_LOCATIONS));
        // Draggable so MarkerDragListener gets drag events; the snippet tells the user to
        // long-press.
        markerOptions.draggable(true);
        marker = aMap.addMarker(markerOptions);
        aMap.setOnMarkerDragListener(new MarkerDragListener(this));
        // Runs after aMap is assigned because setupMap dereferences it.
        setupMap();
        ((EditText) findCachedView(R.id.locationAliasEditView)).setText(locationAlias);
        ((Button) findCachedView(R.id.resetLocationButton)).setOnClickListener(new MapRadiusClickListener(0, this));
        ((Button) findCachedView(R.id.gotoLocationButton)).setOnClickListener(new MapRadiusClickListener(1, this));
        final TextView radiusText = (TextView) findCachedView(R.id.radiusTextView);
        // String.valueOf on a double keeps the decimal part, so the default radius of 100 shows as
        // "100.0".
        radiusText.setText(String.valueOf(radius));
        final Slider radiusSlider = (Slider) findCachedView(R.id.radiusSlider);
        // The value is set before the change listener is added, so this initial value does not
        // reach RadiusSliderListener.
        radiusSlider.setValue((float) radius);
        final Slider sliderView = (Slider) findCachedView(R.id.radiusSlider);
        final RadiusSliderListener radiusSliderListener = new RadiusSliderListener(this);
        sliderView.addOnChangeListener(radiusSliderListener);
        ((Button) findCachedView(R.id.mapFinishButton)).setOnClickListener(new SaveLocationClickListener(this));

        // Without an attached activity none of the search setup runs, so the search box gets no
        // watcher and no focus listener.
        if (MapFragment.this.getActivity() != null) {
            final RecyclerView layoutRecycler = (RecyclerView) findCachedView(R.id.poiSearchResultRecyclerView);
            if (layoutRecycler != null) {
                // Orientation 1 is vertical, not reversed.
                layoutRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), 1, false));
            }

            // The same list instance is cleared and refilled by PoiSearchListener, so the adapter
            // sees new tips without being replaced.
            final ArrayList<Tip> results = new ArrayList<Tip>();
            MapFragment.this.poiAdapter = new PoiResultAdapter(results);
            final RecyclerView adapterRecycler = (RecyclerView) findCachedView(R.id.poiSearchResultRecyclerView);
            if (adapterRecycler != null) {
                adapterRecycler.setAdapter(MapFragment.this.poiAdapter);
            }

            final RecyclerView dividerRecycler = (RecyclerView) findCachedView(R.id.poiSearchResultRecyclerView);
            if (dividerRecycler != null) {
                dividerRecycler.addItemDecoration(new DividerItemDecoration(MapFragment.this.getActivity(), 1));
            }

            ((TextInputEditText) findCachedView(R.id.mapSearchPoiEditText)).addTextChangedListener(new PoiSearchWatcher(this));
            final TextInputEditText searchEditText = (TextInputEditText) findCachedView(R.id.mapSearchPoiEditText);
            searchEditText.setOnFocusChangeListener(new SearchFocusListener(this));
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.map_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((MapView) findCachedView(R.id.mapView)).onDestroy();
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // findCachedView returns null when the fragment has no root view.
        final MapView mapView = (MapView) findCachedView(R.id.mapView);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    // Looks up a view under the fragment's root view and caches it by id.
    public View findCachedView(int id) {
        // Returns null when there is no root view. A null lookup is also stored, but because get
        // then yields null again, the next call searches the view tree again.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            final View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public final void setupMap() {
        final UiSettings uiSettings = this.aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        final ImageView myLocationButton = (ImageView) findCachedView(R.id.myLocationButton);
        if (myLocationButton != null) {
            myLocationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Recentres only the camera, not the target.
                    LatLng lastLoc = lastLocation;
                    if (lastLoc != null) {
                        getAMap(MapFragment.this).moveCamera(CameraUpdateFactory.changeLatLng(lastLoc));
                    }
                }
            });
        }

        AMap map = this.aMap;
        map.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public final void onMyLocationChange(Location it) {
                // Example: a first fix at A with following on moves marker, circle and camera to A
                // and sets cameraCentered; a second fix at B only records B in lastLocation.
                final LatLng latLng = new LatLng(it.getLatitude(), it.getLongitude());
                // Move the target to the first location fix only while following is on
                if (followMyLocation && !cameraCentered) {
                    moveTarget(MapFragment.this, latLng, true);
                    cameraCentered = true;
                }
                lastLocation = latLng;
            }
        });
        map = this.aMap;
        final MyLocationStyle style = new MyLocationStyle();
        style.myLocationType(6);
        // Colour 0 is fully transparent, so the accuracy ring around the location dot is not
        // drawn.
        style.strokeColor(0);
        style.radiusFillColor(0);
        map.setMyLocationStyle(style);
    }

    public final Circle getCircle() {
        return circle;
    }

    public final class PoiSearchListener implements Inputtips.InputtipsListener {
        @Override
        public void onGetInputtips(List<Tip> list, int rCode) {
            // Only result code 1000 with a non-empty list updates the tips; any other result
            // leaves the previous tips on screen.
            if (rCode == 1000 && list != null && !list.isEmpty()) {
                // Show at most the first six tips
                if (list.size() >= 6) {
                    list = list.subList(0, 6);
                }

                final PoiResultAdapter poiAdapter = MapFragment.this.poiAdapter;
                if (poiAdapter != null) {
                    final List<Tip> results = poiAdapter.results;
                    if (results != null) {
                        // Refilled in place so the adapter keeps its own list reference.
                        results.clear();
                        results.addAll(list);
                    }
                }

                final PoiResultAdapter changedAdapter = MapFragment.this.poiAdapter;
                if (changedAdapter != null) {
                    // Notifies a full refresh, since both the count and the content can change.
                    changedAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Shows one row per Tip in the shared results list, each row holding a name and an address.
     */
    public final class PoiResultAdapter extends RecyclerView.Adapter<PoiViewHolder> {
        public final List<Tip> results;
        public final MapFragment fragment = MapFragment.this;

        public PoiResultAdapter(final List<Tip> results) {
            this.results = results;
        }

        @Override
        public void onBindViewHolder(final PoiViewHolder holder, int position) {
            // Binds only when the holder's adapter position falls inside the list.
            if (holder.getAdapterPosition() < this.results.size()) {
                final Tip poi = this.results.get(holder.getAdapterPosition());
                final TextView nameView = holder.nameTextView.getValue();
                nameView.setText(poi.getName());
                final TextView addressView = holder.addressTextView.getValue();
                addressView.setText(poi.getAddress());
            }
        }

        @Override
        public PoiViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            // Uses the fragment's inflater, and attaches the click listener once per created
            // holder rather than on every bind.
            final View view = getLayoutInflater().inflate(R.layout.input_tips_item, parent, false);
            final PoiViewHolder holder = new PoiViewHolder(view);
            holder.rootView.setOnClickListener(new PoiTipClickListener(this, holder));
            return holder;
        }

        @Override
        public int getItemCount() {
            return this.results.size();
        }
    }

    public static final class PoiViewHolder extends RecyclerView.ViewHolder {

        public final View rootView;

        /**
         * Each TextView is found on the first getValue() call and reused after that; selector 1
         * picks the name view and 0 the address view.
         */
        public final Lazy<TextView> nameTextView;

        public final Lazy<TextView> addressTextView;

        public PoiViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            nameTextView = LazyKt.lazy(new TipsTextLookup(1, this));
            addressTextView = LazyKt.lazy(new TipsTextLookup(0, this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MapView) findCachedView(R.id.mapView)).onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        ((MapView) findCachedView(R.id.mapView)).onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Installs the UI settings and location listeners again on each start.
        setupMap();
        AMap map = this.aMap;
        // The location layer is on only while the fragment is started, and onStop turns it off.
        map.setMyLocationEnabled(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        AMap map = this.aMap;
        map.setMyLocationEnabled(false);
    }
}
