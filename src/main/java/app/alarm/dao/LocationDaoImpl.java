/*
 * Builds Room's insert, delete and update statement adapters for Location rows, each pairing the
 * SQL from createQuery with a bind method that fills its placeholders from a Location. Delete and
 * update match on locationId. The constructor creates the adapters once on the given RoomDatabase
 * and keeps them in public fields, and LocationLoader reaches the database through this object;
 * nothing in this class runs the statements.
 */
package app.alarm.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.Location;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocationDaoImpl implements LocationDao {
    // LocationLoader runs its queries through this field.
    public final RoomDatabase database;

    public final EntityInsertionAdapter<Location> insertAdapter;

    public final EntityDeletionOrUpdateAdapter<Location> deleteAdapter;

    public final EntityDeletionOrUpdateAdapter<Location> updateAdapter;

    public LocationDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<Location>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) makes a locationId of 0 insert as NULL, so SQLite assigns a new
                // autoincrement key. A nonzero id is used as given, and INSERT OR ABORT fails if
                // that key already exists.
                return "INSERT OR ABORT INTO `Location` (`alias`,`latitude`,`longitude`,`radius`,`locationId`) VALUES (?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Location value) {
                // Placeholders 1 to 5 follow the column order alias, latitude, longitude, radius,
                // locationId in createQuery.
                if (value.alias == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.alias);
                }
                statement.bindDouble(2, value.latitude);
                statement.bindDouble(3, value.longitude);
                statement.bindDouble(4, value.radius);
                statement.bindLong(5, value.locationId);
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Location>(database) {
            @Override
            public String createQuery() {
                // Only locationId is matched; the other fields of the passed Location are ignored.
                return "DELETE FROM `Location` WHERE `locationId` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Location value) {
                statement.bindLong(1, value.locationId);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Location>(database) {
            @Override
            public String createQuery() {
                // locationId is set and matched; both placeholders receive the same id, so the key
                // never changes.
                return "UPDATE OR ABORT `Location` SET `alias` = ?,`latitude` = ?,`longitude` = ?,`radius` = ?,`locationId` = ? WHERE `locationId` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Location value) {
                if (value.alias == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.alias);
                }
                statement.bindDouble(2, value.latitude);
                statement.bindDouble(3, value.longitude);
                statement.bindDouble(4, value.radius);
                statement.bindLong(5, value.locationId);
                // Placeholder 6 selects the row; a Location whose id has no row, such as 0,
                // updates nothing.
                statement.bindLong(6, value.locationId);
            }
        };
        new AtomicBoolean(false);
    }
}
