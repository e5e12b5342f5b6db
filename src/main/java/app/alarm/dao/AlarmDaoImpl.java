/*
 * Builds the three Room statement adapters that write Alarm objects into the Alarm table: insert,
 * delete by alarmId, and update by alarmId. Each adapter pairs an SQL string from createQuery with
 * a bind method that copies Alarm fields into the numbered placeholders. The embedded Location is
 * flattened into the alias, latitude, longitude, radius and locationId columns of the same row.
 * The constructor creates all three adapters once on the given RoomDatabase and keeps them in
 * public fields; nothing in this class runs them.
 */
package app.alarm.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.Alarm;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AlarmDaoImpl implements AlarmDao {
    // The database these adapters compile against; AlarmLoader also reads through this field to
    // run its queries.
    public final RoomDatabase database;

    public final EntityInsertionAdapter<Alarm> insertAdapter;

    public final EntityDeletionOrUpdateAdapter<Alarm> deleteAdapter;

    public final EntityDeletionOrUpdateAdapter<Alarm> updateAdapter;

    public AlarmDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<Alarm>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an alarmId of 0 into NULL, so SQLite assigns the next
                // autoincrement key. For example, alarmId 0 is stored as a new id such as 7, while
                // alarmId 5 is inserted as 5, and INSERT OR ABORT fails if row 5 already exists.
                return "INSERT OR ABORT INTO `Alarm` (`note`,`alarmOn`,`triggerType`,`notifyMethod`,`locationInterval`,`alarmId`,`alias`,`latitude`,`longitude`,`radius`,`locationId`) VALUES (?,?,?,?,?,nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Alarm value) {
                // Placeholders follow the column list in createQuery: 1 is note through 11 is
                // locationId, so reordering either one breaks the mapping.
                if (value.note == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.note);
                }
                // The boolean is stored as INTEGER 1 or 0; AlarmLoader reads any nonzero value
                // back as true.
                final int _tmp = value.alarmOn ? 1 : 0;
                statement.bindLong(2, (long)_tmp);
                statement.bindLong(3, (long)value.triggerType);
                statement.bindLong(4, (long)value.notifyMethod);
                statement.bindLong(5, value.locationInterval);
                // This value passes through nullif in the SQL, so 0 here means "assign a new key".
                statement.bindLong(6, value.alarmId);
                // With no Location, all five location columns are bound NULL; AlarmLoader rebuilds
                // a null Location only when all five are NULL.
                if (value.location != null) {
                    if (value.location.alias == null) {
                        statement.bindNull(7);
                    } else {
                        statement.bindString(7, value.location.alias);
                    }
                    statement.bindDouble(8, value.location.latitude);
                    statement.bindDouble(9, value.location.longitude);
                    statement.bindDouble(10, value.location.radius);
                    statement.bindLong(11, value.location.locationId);
                } else {
                    statement.bindNull(7);
                    statement.bindNull(8);
                    statement.bindNull(9);
                    statement.bindNull(10);
                    statement.bindNull(11);
                }
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Alarm>(database) {
            @Override
            public String createQuery() {
                // Only alarmId is matched, so the other fields of the passed Alarm play no part in
                // the delete.
                return "DELETE FROM `Alarm` WHERE `alarmId` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Alarm value) {
                statement.bindLong(1, value.alarmId);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Alarm>(database) {
            @Override
            public String createQuery() {
                // alarmId appears both in SET and in WHERE; binding the same value to both keeps
                // the row's key unchanged.
                return "UPDATE OR ABORT `Alarm` SET `note` = ?,`alarmOn` = ?,`triggerType` = ?,`notifyMethod` = ?,`locationInterval` = ?,`alarmId` = ?,`alias` = ?,`latitude` = ?,`longitude` = ?,`radius` = ?,`locationId` = ? WHERE `alarmId` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Alarm value) {
                if (value.note == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.note);
                }
                // Same boolean-to-integer rule as the insert adapter, so both writes store 1 or 0.
                final int _tmp = value.alarmOn ? 1 : 0;
                statement.bindLong(2, (long)_tmp);
                statement.bindLong(3, (long)value.triggerType);
                statement.bindLong(4, (long)value.notifyMethod);
                statement.bindLong(5, value.locationInterval);
                statement.bindLong(6, value.alarmId);
                if (value.location != null) {
                    if (value.location.alias == null) {
                        statement.bindNull(7);
                    } else {
                        statement.bindString(7, value.location.alias);
                    }
                    statement.bindDouble(8, value.location.latitude);
                    statement.bindDouble(9, value.location.longitude);
                    statement.bindDouble(10, value.location.radius);
                    statement.bindLong(11, value.location.locationId);
                } else {
                    statement.bindNull(7);
                    statement.bindNull(8);
                    statement.bindNull(9);
                    statement.bindNull(10);
                    statement.bindNull(11);
                }
                // Placeholder 12 is the WHERE key. An Alarm whose alarmId has no row, for example
                // 0 from a never-inserted object, updates nothing.
                statement.bindLong(12, value.alarmId);
            }
        };
        new AtomicBoolean(false);
    }
}
