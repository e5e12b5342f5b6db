/*
 * Feeds a RecyclerView with one fixed add row followed by one row for each location. Position 0 is
 * always the add row (view type 1), and position p ≥ 1 shows locations[p - 1] (view type 2).
 * getItemCount, getItemViewType and onBindViewHolder must all keep this one-slot offset. Binding
 * attaches new listeners that receive this adapter and, for location rows, the row's location, and
 * mode decides whether a whole row is clickable.
 */
package app.location.viewmodel;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selmedex.locationalarm.R;

import app.model.Location;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.BaseHolder> {
    /**
     * Only the value 1 makes a whole location row clickable. Any other value leaves the detail
     * button and long press as the row's only actions.
     */
    public final int mode;
    /**
     * Held weakly so the adapter does not keep the activity alive. Listeners read it back and must
     * cope with null.
     */
    public final WeakReference<Activity> activityRef;
    /**
     * The caller's list is used directly, not copied, so its changes show once the adapter is
     * notified.
     */
    public final ArrayList<Location> locations;

    public LocationAdapter(ArrayList<Location> locations, WeakReference<Activity> activityRef, int mode) {
        this.locations = locations;
        this.activityRef = activityRef;
        this.mode = mode;
    }

    public static class BaseHolder extends RecyclerView.ViewHolder {
        public BaseHolder(View itemView) {
            super(itemView);
        }
    }

    public static final class AddHolder extends BaseHolder {
        public final ViewGroup addGroup;

        public AddHolder(View view) {
            super(view);
            addGroup = view.findViewById(R.id.addLocationGroup);
        }
    }

    public static final class ItemHolder extends BaseHolder {
        public final TextView alias;
        public final TextView radiusText;
        public final ImageButton detailButton;
        public final ViewGroup locationGroup;

        public ItemHolder(View view) {
            super(view);
            alias = view.findViewById(R.id.locationItemAlias);
            radiusText = view.findViewById(R.id.locationItemRadiusText);
            locationGroup = view.findViewById(R.id.locationItemGroup);
            detailButton = view.findViewById(R.id.locationItemDetailButton);
        }
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseHolder baseHolder;
        // The type codes match getItemViewType: 1 inflates the add row and 2 a location row. Any
        // other code throws.
        switch (viewType) {
            case 1:
                View addView = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_add_item, parent, false);
                baseHolder = new AddHolder(addView);
                break;
            case 2:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_item, parent, false);
                baseHolder = new ItemHolder(itemView);
                break;
            default:
                throw new RuntimeException("Invalid view type");
        }
        return baseHolder;
    }


    @Override
    public void onBindViewHolder(BaseHolder holder, final int position) {
        // index为0的位置是添加定位的占位符，其他则反之
        if (position == 0) {
            AddHolder addHolder = (AddHolder) holder;
            addHolder.addGroup.setOnClickListener(new AddLocationClickListener(this)); // 进入地图添加定位
        } else {
            // The index is shifted by one because the add row takes position 0, so position 1
            // binds locations[0].
            Location location = locations.get(position - 1);
            ItemHolder itemHolder = (ItemHolder) holder;
            itemHolder.alias.setText(location.alias);
            itemHolder.radiusText.setText(location.radius + "m");
            // The detail button gets LocationPickListener with 0 as its first argument, while the
            // row click below uses 1.
            itemHolder.detailButton.setOnClickListener(new LocationPickListener(0, this, location));
            itemHolder.locationGroup.setOnLongClickListener(new LocationLongClickListener(this, location));
            // only mode 1 makes the whole row clickable
            if (mode == 1) {
                itemHolder.locationGroup.setOnClickListener(new LocationPickListener(1, this, location));
            } else {
                // Only ordinary clicks are turned off. The long-press listener set above still
                // fires.
                itemHolder.locationGroup.setClickable(false);
            }
        }
    }

    /**
     * With an empty list this returns 1, so the add row still shows.
     */
    @Override
    public int getItemCount() {
        // List容量加上add占位符
        return locations.size() + 1;
    }

    @Override
    public int getItemViewType(int i) {
        // For example, i = 0 gives 1 (the add row) and i = 3 gives 2 (a location row).
        return i == 0 ? 1 : 2;
    }
}
