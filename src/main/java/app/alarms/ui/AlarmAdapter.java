/*
 * Binds a list of Alarm objects to card rows inflated from R.layout.alarm_item and shows each
 * alarm's place name, radius, note, on/off switch and trigger label. Each bind creates three new
 * listeners that capture the adapter, that row's alarm and its holder: a card click, a long click
 * and a switch change. The activity is held only through a weak reference, so the adapter does not
 * keep it alive. Work that needs the activity is skipped once the reference is cleared. The list
 * is stored as given and read on every call, so the adapter's own methods never change its
 * contents.
 */
package app.alarms.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.selmedex.locationalarm.R;

import app.model.Alarm;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AlarmAdapter extends RecyclerView.Adapter {

    /**
     * Read on each bind and by the listeners; may return null once the activity has been
     * collected.
     */
    public final WeakReference<Activity> activityRef;
    /**
     * The same list and Alarm instances the caller passed in; the switch listener mutates these
     * alarms in place.
     */
    public final List<Alarm> alarms;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");

        AlarmViewHolder holder = (AlarmViewHolder)viewHolder;
        Alarm alarm = this.alarms.get(position);
        holder.locationText.setText(alarm.location.alias);
        // The radius is shown with a metre suffix; for example, a radius of 250 is shown as
        // "250m".
        holder.radiusText.setText(alarm.location.radius + "m");
        holder.noteText.setText(alarm.note);
        SwitchMaterial switchButton = holder.switchButton;
        Intrinsics.checkExpressionValueIsNotNull(switchButton, "holder.switchButton");
        switchButton.setChecked(alarm.alarmOn);

        // When the activity is gone, no strings can be loaded, and the trigger label keeps
        // whatever text the holder already showed.
        Activity activity = this.activityRef.get();
        if (activity != null) {
            TextView triggerTypeText = holder.triggerTypeText;
            Intrinsics.checkExpressionValueIsNotNull(triggerTypeText, "holder.alarmTriggerTypeText");
            String triggerTypeLabel;
            // A triggerType of 1 is labelled as on entry and 2 as on exit. Any other value clears
            // the label to an empty string.
            switch(alarm.triggerType) {
                case 1:
                    triggerTypeLabel = activity.getString(R.string.trigger_on_entry);
                    break;
                case 2:
                    triggerTypeLabel = activity.getString(R.string.trigger_on_exit);
                    break;
                default:
                    triggerTypeLabel = "";
            }

            triggerTypeText.setText(triggerTypeLabel);
        }

        // New listeners are set on every bind, so a recycled holder acts on the alarm at its
        // current position, not on the one it showed before.
        holder.cardView.setOnClickListener((new AlarmDetailClickListener(this, alarm, holder)));
        holder.cardView.setOnLongClickListener((new AlarmLongClickListener(this, alarm)));
        holder.switchButton.setOnCheckedChangeListener((new AlarmSwitchListener(this, holder, alarm)));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent makes the Kotlin null check throw, so the throw null after it is never
        // reached.
        if (parent == null) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            throw null;
        } else {
            // Passing false keeps the row detached, because RecyclerView attaches it to the parent
            // itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.alarm_item, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(view, "view");
            return new AlarmViewHolder(view);
        }
    }

    @Override
    public int getItemCount() {
        return this.alarms.size();
    }

    public AlarmAdapter(WeakReference<Activity> activityRef, List<Alarm> alarms) {
        super();
        if (alarms == null) {
            Intrinsics.checkNotNullParameter(alarms, "alarms");
            throw null;
        } else {
            this.activityRef = activityRef;
            this.alarms = alarms;
        }
    }

    /**
     * Looks up the six child views of one inflated row once, so later binds reuse them instead of
     * searching the tree again.
     */
    public final class AlarmViewHolder extends RecyclerView.ViewHolder {

        public final MaterialCardView cardView;
        public final SwitchMaterial switchButton;
        public final TextView locationText;
        public final TextView noteText;
        public final TextView radiusText;
        public final TextView triggerTypeText;

        public AlarmViewHolder(View view) {
            super(view);

            View v;

            v = view.findViewById(R.id.alarmItemLocationText);
            Intrinsics.checkExpressionValueIsNotNull(v, "view.alarmItemLocationText");
            this.locationText = (TextView)v;

            v = view.findViewById(R.id.alarmsRadiusText);
            Intrinsics.checkExpressionValueIsNotNull(v, "view.alarmsRadiusText");
            this.radiusText = (TextView)v;

            v = view.findViewById(R.id.alarmsNoteText);
            Intrinsics.checkExpressionValueIsNotNull(v, "view.alarmsNoteText");
            this.noteText = (TextView)v;

            this.switchButton = (SwitchMaterial)view.findViewById(R.id.alarmSwitchButton);
            this.cardView = (MaterialCardView)view.findViewById(R.id.alarmItemCard);
            this.triggerTypeText = (android.widget.TextView)view.findViewById(R.id.alarmTriggerTypeText);
        }
    }
}
