/*
 * A parcelable data holder that stores one alarm's location, note, on/off state, trigger type,
 * notify method, location interval and ID. It is written to and read from a Parcel in a fixed
 * field order, so it can travel in an Intent. It has value equality over all seven fields. A
 * second constructor fills selected arguments with defaults chosen by a bit mask.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds one alarm and its Location. The fields are public and mutable, and the adapter's switch
 * changes alarmOn on the same instance the list holds.
 */
public final class Alarm implements Parcelable {
    // Creator used to rebuild alarms from a Parcel
    public static final Parcelable.Creator CREATOR = new AlarmCreator();

    public Location location;

    public String note;

    public boolean alarmOn;

    /**
     * The adapter shows 1 as on entry and 2 as on exit.
     */
    public int triggerType;

    public int notifyMethod;

    /**
     * Set to 4000 when the defaults constructor is given bit 0x20.
     */
    public long locationInterval;

    public long alarmId;

    public Alarm(
            Location location,
            String note,
            boolean alarmOn,
            int triggerType,
            int notifyMethod,
            long locationInterval,
            long alarmId
    ) {
        Intrinsics.checkNotNullParameter(location, "location");

        Intrinsics.checkNotNullParameter(note, "note");

        this.location = location;
        this.note = note;
        this.alarmOn = alarmOn;
        this.triggerType = triggerType;
        this.notifyMethod = notifyMethod;
        this.locationInterval = locationInterval;
        this.alarmId = alarmId;
    }

    // Uses default values for the arguments whose bits are set in defaultsMask
    public Alarm(
            Location location,
            String note,
            boolean alarmOn,
            int triggerType,
            int notifyMethod,
            long locationInterval,
            long alarmId,
            int defaultsMask
    ) {
        // Only bits 8, 0x10, 0x20 and 0x40 are read, and location, note and alarmOn are always
        // taken as passed. For example, a mask of 0x28 with triggerType 2 and interval 9000 stores
        // triggerType 1 and interval 4000.
        this(location, note, alarmOn,
                (defaultsMask & 8) != 0 ? 1 : triggerType,
                (defaultsMask & 0x10) != 0 ? 1 : notifyMethod,
                (defaultsMask & 0x20) != 0 ? 4000L : locationInterval,
                (defaultsMask & 0x40) != 0 ? 0L : alarmId);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");

        // Fields are written in this order, and AlarmCreator must read them back in the same order
        // or values land in the wrong fields.
        parcel.writeParcelable(this.location, flags);
        parcel.writeString(this.note);
        // The boolean is stored as 1 or 0, and it is read back as true for any nonzero int.
        parcel.writeInt(this.alarmOn ? 1 : 0);
        parcel.writeInt(this.triggerType);
        parcel.writeInt(this.notifyMethod);
        parcel.writeLong(this.locationInterval);
        parcel.writeLong(this.alarmId);
    }

    public static final class AlarmCreator implements Parcelable.Creator {
        public Object createFromParcel(Parcel parcel) {
            Alarm alarm;

            if (parcel != null) {
                // Java evaluates the arguments left to right, which matches the order
                // writeToParcel used.
                alarm = new Alarm(
                        (Location) parcel.readParcelable(Alarm.class.getClassLoader()),
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readLong(),
                        parcel.readLong()
                );
            } else {
                // A null parcel makes the Kotlin null check throw, so the throw null after it is
                // never reached.
                Intrinsics.checkNotNullParameter(parcel, "in");
                throw null;
            }

            return alarm;
        }

        public Object[] newArray(int size) {
            return new Alarm[size];
        }
    }

    /**
     * Two alarms are equal only when all seven fields match; a Location is compared with its own
     * equals.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Alarm) {
                Alarm that = (Alarm) other;
                if (Intrinsics.areEqual(this.location, that.location)) {
                    if (Intrinsics.areEqual(this.note, that.note) && this.alarmOn == that.alarmOn && this.triggerType == that.triggerType && this.notifyMethod == that.notifyMethod) {
                        return this.locationInterval == that.locationInterval && this.alarmId == that.alarmId;
                    }
                }
            }
            return false;
        }

        return true;
    }

    /**
     * Combines the same seven fields with the multiplier 31, counting a null location or note as 0
     * and alarmOn as 1 or 0. Each long is folded by XOR-ing its high and low 32 bits. Because
     * every field is mutable, toggling alarmOn changes both the hash and equality.
     */
    public int hashCode() {
        Location l = this.location;
        int result = (l != null ? l.hashCode() : 0) * 31;
        String n = this.note;
        int result2 = (result + (n != null ? n.hashCode() : 0)) * 31;
        boolean b = this.alarmOn;
        int result3 = 0;
        if (b) {
            result3 = 1;
        }

        int d = (((((result2 + result3) * 31) + this.triggerType) * 31) + this.notifyMethod) * 31;
        long m = this.locationInterval;
        long l2 = this.alarmId;

        return ((d + ((int) (m ^ (m >>> 32)))) * 31) + ((int) (l2 ^ (l2 >>> 32)));
    }

    public String toString() {
        return "Alarm(location=" + this.location + ", note=" + this.note + ", alarmOn=" + this.alarmOn + ", triggerType=" + this.triggerType + ", notifyMethod=" + this.notifyMethod + ", locationInterval=" + this.locationInterval + ", alarmId=" + this.alarmId + ")";
    }

}
