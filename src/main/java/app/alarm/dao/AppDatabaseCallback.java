/*
 * Room open-helper delegate that defines this database's schema and hooks it into
 * AppDatabase_Impl. createAllTables creates the Location, Alarm and room_master_table tables, and
 * dropAllTables removes the two entity tables. onValidateSchema compares the live tables with the
 * expected column layout, and onOpen hands each opened database to AppDatabase_Impl and its
 * registered callbacks. RoomOpenHelper drives these hooks; the schema text in createAllTables and
 * the expectations in onValidateSchema must describe the same tables.
 */
package app.alarm.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.selmedex.locationalarm.logic.dao.AppDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class AppDatabaseCallback extends RoomOpenHelper.Delegate {
    /**
     * The generated database object; onOpen fills its connection, invalidation tracker and
     * callback list through static accessors.
     */
    public final AppDatabase_Impl database;

    public AppDatabaseCallback(AppDatabase_Impl database, int version) {
        // The schema version RoomOpenHelper uses to decide between creating and migrating.
        super(version);
        this.database = database;
    }

    /**
     * Any change to a CREATE statement in createAllTables() must be mirrored here, or this check fails.
     */
    @SuppressWarnings("SpellCheckingInspection")
    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        // TableInfo.Column arguments are name, SQL type, not-null, primary-key position (0 means
        // not part of the key) and default value, followed by a final flag; locationId is the only
        // key column, at position 1.
        final HashMap<String, TableInfo.Column> _columnsLocation = new HashMap<String, TableInfo.Column>(5);
        _columnsLocation.put("alias", new TableInfo.Column("alias", "TEXT", true, 0, null, 1));
        _columnsLocation.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        _columnsLocation.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        _columnsLocation.put("radius", new TableInfo.Column("radius", "REAL", true, 0, null, 1));
        _columnsLocation.put("locationId", new TableInfo.Column("locationId", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocation = new TableInfo("Location", _columnsLocation, _foreignKeysLocation, _indicesLocation);
        // TableInfo.read takes the table's actual columns, foreign keys and indices from the open
        // database. equals then requires an exact match, so a missing table or an extra column
        // fails the check.
        final TableInfo _existingLocation = TableInfo.read(_db, "Location");
        if (!_infoLocation.equals(_existingLocation)) {
            // The message carries both the expected and the found layout so a mismatch can be
            // compared; a false result makes Room reject the database.
            return new RoomOpenHelper.ValidationResult(false, "Location(com.selmedex.locationalarm.logic.model.Location).\n"
                    + " Expected:\n" + _infoLocation + "\n"
                    + " Found:\n" + _existingLocation);
        }
        // Eleven columns: five Alarm fields plus the five flattened Location fields. Here alarmId
        // is the key and locationId is an ordinary column.
        final HashMap<String, TableInfo.Column> _columnsAlarm = new HashMap<String, TableInfo.Column>(11);
        _columnsAlarm.put("note", new TableInfo.Column("note", "TEXT", true, 0, null, 1));
        _columnsAlarm.put("alarmOn", new TableInfo.Column("alarmOn", "INTEGER", true, 0, null, 1));
        // Defaults are written as they appear in the CREATE statement, here 1, 1 and 4000,
        // matching the DEFAULT clauses of the Alarm table.
        _columnsAlarm.put("triggerType", new TableInfo.Column("triggerType", "INTEGER", true, 0, "1", 1));
        _columnsAlarm.put("notifyMethod", new TableInfo.Column("notifyMethod", "INTEGER", true, 0, "1", 1));
        _columnsAlarm.put("locationInterval", new TableInfo.Column("locationInterval", "INTEGER", true, 0, "4000", 1));
        _columnsAlarm.put("alarmId", new TableInfo.Column("alarmId", "INTEGER", true, 1, null, 1));
        _columnsAlarm.put("alias", new TableInfo.Column("alias", "TEXT", true, 0, null, 1));
        _columnsAlarm.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        _columnsAlarm.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        _columnsAlarm.put("radius", new TableInfo.Column("radius", "REAL", true, 0, null, 1));
        _columnsAlarm.put("locationId", new TableInfo.Column("locationId", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAlarm = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAlarm = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAlarm = new TableInfo("Alarm", _columnsAlarm, _foreignKeysAlarm, _indicesAlarm);
        final TableInfo _existingAlarm = TableInfo.read(_db, "Alarm");
        if (!_infoAlarm.equals(_existingAlarm)) {
            return new RoomOpenHelper.ValidationResult(false, "Alarm(com.selmedex.locationalarm.logic.model.Alarm).\n"
                    + " Expected:\n" + _infoAlarm + "\n"
                    + " Found:\n" + _existingAlarm);
        }
        // Both tables matched, so no message is needed.
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // AUTOINCREMENT on the integer primary key lets the nullif(?, 0) insert assign a new,
        // never-reused locationId.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Location` (`alias` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `radius` REAL NOT NULL, `locationId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // The location fields are repeated as plain columns of each Alarm row, and no foreign key
        // ties them to the Location table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Alarm` (`note` TEXT NOT NULL, `alarmOn` INTEGER NOT NULL, `triggerType` INTEGER NOT NULL DEFAULT 1, `notifyMethod` INTEGER NOT NULL DEFAULT 1, `locationInterval` INTEGER NOT NULL DEFAULT 4000, `alarmId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `alias` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `radius` REAL NOT NULL, `locationId` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema identity hash in the fixed row 42; RoomOpenHelper compares it on open
        // with the hash it expects, so this string must change whenever the schema does.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f0cca56bb75e7c3ece80e9e5d8301cdd')");
    }

    /**
     * Drops both tables, so that a destructive migration can create them again.
     */
    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        // No foreign keys link the two tables, so the drop order has no effect.
        db.execSQL("DROP TABLE IF EXISTS `Location`");
        db.execSQL("DROP TABLE IF EXISTS `Alarm`");
    }

    /**
     * Nothing beyond createAllTables is needed on first creation.
     */
    @Override
    public void onCreate(SupportSQLiteDatabase db) {
    }

    /**
     * Runs each time the database is opened, after Room checked its identity: hands it to the database object so
     * its queries, transactions and invalidation tracker (which the LiveData queries observe) use it, then tells
     * the registered callbacks.
     */
    @Override
    public void onOpen(final SupportSQLiteDatabase _db) {
        AppDatabase_Impl.setDatabase(database, _db);
        AppDatabase_Impl.initInvalidationTracker(database, _db);
        // The list may be null when no callbacks are registered. Its raw elements are cast to
        // RoomDatabase.Callback and called in registration order.
        final List callbacks = AppDatabase_Impl.getCallbacks(database);
        if (callbacks != null) {
            for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
                ((RoomDatabase.Callback) callbacks.get(_i)).onOpen(_db);
            }
        }
    }
}
