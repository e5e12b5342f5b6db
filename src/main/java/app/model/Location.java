/*
 * A stored place that can be passed between components in a Parcel and compared by value.
 * writeToParcel and LocationCreator must keep the same field order. equals and hashCode both use
 * all five fields, so two locations that differ only in id are unequal and usually hash apart.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

/**
 * This is a Parcelable place with an alias, coordinates and a radius, and locationId is the last
 * field written and read.
 */
public final class Location implements Parcelable {

    /**
     * An id of 0 is replaced by a generated one on insert, while a non-zero id is stored as given,
     * as DatabaseTest checks.
     */
    public long locationId;

    public double latitude;

    public double longitude;

    public double radius;

    /**
     * Public and mutable, so it can be set to null after construction; hashCode allows for that
     * and uses 0.
     */
    public String alias;

    // Creator used to rebuild locations from a Parcel
    public static final Parcelable.Creator CREATOR = new LocationCreator();

    public Location(String alias, double latitude, double longitude, double radius, long locationId) {

        // A null alias is rejected before any field is set.
        Intrinsics.checkNotNullParameter(alias, "alias");

        this.alias = alias;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.locationId = locationId;

    }

    /**
     * 0 declares that no file descriptors are among the written fields.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");

        // This order of alias, latitude, longitude, radius and locationId must match the reads in
        // LocationCreator.
        parcel.writeString(this.alias);
        parcel.writeDouble(this.latitude);
        parcel.writeDouble(this.longitude);
        parcel.writeDouble(this.radius);
        parcel.writeLong(this.locationId);

    }

    public static final class LocationCreator implements Parcelable.Creator {
        /**
         * The reads mirror writeToParcel: a string, three doubles, then a long, so each value
         * lands in the matching constructor parameter.
         */
        public Object createFromParcel(Parcel parcel) {
            if (parcel != null) {
                return new Location(
                    parcel.readString(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readLong()
                );
            } else {
                // A null parcel fails this Kotlin null check, which throws.
                Intrinsics.checkNotNullParameter(parcel, "in");
                throw null;
            }

        }

        public Object[] newArray(int size) {
            // A typed Location array of the requested size, with every entry null.
            return new Location[size];
        }
    }

    /**
     * Compares alias, then the three coordinates, then the id, and returns false at the first
     * difference.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Location) {
                Location that = (Location) other;
                if (Intrinsics.areEqual(this.alias, that.alias)) {
                    // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0.
                    // That agrees with doubleToLongBits in hashCode, so equal locations always
                    // hash alike.
                    if (Double.compare(this.latitude, that.latitude) == 0 && Double.compare(this.longitude, that.longitude) == 0 && Double.compare(this.radius, that.radius) == 0) {
                        return this.locationId == that.locationId;
                    }
                }
            }

            return false;
        }

        return true;
    }

    public int hashCode() {
        String a = this.alias;
        // The alias hash, or 0 for null, starts the chain. Each later field is added after the
        // running value is multiplied by 31.
        int result = (a != null ? a.hashCode() : 0) * 31;
        long l1 = Double.doubleToLongBits(this.latitude);
        // Folds 64 bits into 32 by XOR of the high and low halves. For latitude -0.0 the bits are
        // 0x8000000000000000, which fold to 0x80000000, while 0.0 folds to 0.
        int l1i = (int) (l1 ^ (l1 >>> 32));

        long l2 = Double.doubleToLongBits(this.longitude);
        int l2i = (int) (l2 ^ (l2 >>> 32));

        long l3 = Double.doubleToLongBits(this.radius);
        int l3i = (int) (l3 ^ (l3 >>> 32));

        long id = this.locationId;
        // For id 7 the high half is zero, so this is just 7.
        int idi = (int) (id ^ (id >>> 32));

        // Int arithmetic wraps silently on overflow, which only mixes the bits further.
        return ((((((result + l1i) * 31) + l2i) * 31) + l3i) * 31) + idi;
    }

    public String toString() {
        // Has the shape of a Kotlin data class's toString. The database tests print this when a
        // list comparison fails.
        return "Location(alias=" + this.alias + ", latitude=" + this.latitude + ", longitude=" + this.longitude + ", radius=" + this.radius + ", locationId=" + this.locationId + ")";
    }
}
