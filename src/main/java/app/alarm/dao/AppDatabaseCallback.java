package app.alarm.dao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.selmedex.locationalarm.logic.dao.AppDatabase_Impl;

import j.q.j_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Creates the Location and Alarm tables and checks that an opened database still has the expected
 * shape.
 */
public class AppDatabaseCallback extends j_2.a {
    public final AppDatabase_Impl database;

    public AppDatabaseCallback(AppDatabase_Impl database, int version) {
        super(version);
        this.database = database;
    }

    /**
     * Any change to a CREATE statement in a() must be mirrored here, or this check fails.
     */
    @SuppressWarnings("SpellCheckingInspection")
    @Override
    public j_2.b b(final j.s.a.b _db) {
        // Capacity matches the five Location columns.
        final HashMap<String, j.q.q.c.a> _columnsLocation = new HashMap<String, j.q.q.c.a>(5);
        _columnsLocation.put("alias", new j.q.q.c.a("alias", "TEXT", true, 0, null, 1));
        _columnsLocation.put("latitude", new j.q.q.c.a("latitude", "REAL", true, 0, null, 1));
        _columnsLocation.put("longitude", new j.q.q.c.a("longitude", "REAL", true, 0, null, 1));
        _columnsLocation.put("radius", new j.q.q.c.a("radius", "REAL", true, 0, null, 1));
        // locationId is the primary key here but not in Alarm, hence 1 here and 0 there.
        _columnsLocation.put("locationId", new j.q.q.c.a("locationId", "INTEGER", true, 1, null, 1));
        final HashSet<j.q.q.c.b> _foreignKeysLocation = new HashSet<j.q.q.c.b>(0);
        final HashSet<j.q.q.c.d> _indicesLocation = new HashSet<j.q.q.c.d>(0);
        final j.q.q.c _infoLocation = new j.q.q.c("Location", _columnsLocation, _foreignKeysLocation, _indicesLocation);
        final j.q.q.c _existingLocation = j.q.q.c.a(_db, "Location");
        // Returns at the first mismatch, so an Alarm mismatch is only reported once Location
        // matches.
        if (!_infoLocation.equals(_existingLocation)) {
            return new j_2.b(false, "Location(com.selmedex.locationalarm.logic.model.Location).\n"
                    + " Expected:\n" + _infoLocation + "\n"
                    + " Found:\n" + _existingLocation);
        }
        final HashMap<String, j.q.q.c.a> _columnsAlarm = new HashMap<String, j.q.q.c.a>(11);
        _columnsAlarm.put("note", new j.q.q.c.a("note", "TEXT", true, 0, null, 1));
        _columnsAlarm.put("alarmOn", new j.q.q.c.a("alarmOn", "INTEGER", true, 0, null, 1));
        // These defaults ("1", "1", "4000") must equal the DEFAULT clauses in the Alarm CREATE
        // statement.
        _columnsAlarm.put("triggerType", new j.q.q.c.a("triggerType", "INTEGER", true, 0, "1", 1));
        _columnsAlarm.put("notifyMethod", new j.q.q.c.a("notifyMethod", "INTEGER", true, 0, "1", 1));
        _columnsAlarm.put("locationInterval", new j.q.q.c.a("locationInterval", "INTEGER", true, 0, "4000", 1));
        _columnsAlarm.put("alarmId", new j.q.q.c.a("alarmId", "INTEGER", true, 1, null, 1));
        _columnsAlarm.put("alias", new j.q.q.c.a("alias", "TEXT", true, 0, null, 1));
        _columnsAlarm.put("latitude", new j.q.q.c.a("latitude", "REAL", true, 0, null, 1));
        _columnsAlarm.put("longitude", new j.q.q.c.a("longitude", "REAL", true, 0, null, 1));
        _columnsAlarm.put("radius", new j.q.q.c.a("radius", "REAL", true, 0, null, 1));
        _columnsAlarm.put("locationId", new j.q.q.c.a("locationId", "INTEGER", true, 0, null, 1));
        final HashSet<j.q.q.c.b> _foreignKeysAlarm = new HashSet<j.q.q.c.b>(0);
        final HashSet<j.q.q.c.d> _indicesAlarm = new HashSet<j.q.q.c.d>(0);
        final j.q.q.c _infoAlarm = new j.q.q.c("Alarm", _columnsAlarm, _foreignKeysAlarm, _indicesAlarm);
        final j.q.q.c _existingAlarm = j.q.q.c.a(_db, "Alarm");
        if (!_infoAlarm.equals(_existingAlarm)) {
            return new j_2.b(false, "Alarm(com.selmedex.locationalarm.logic.model.Alarm).\n"
                    + " Expected:\n" + _infoAlarm + "\n"
                    + " Found:\n" + _existingAlarm);
        }
        // Reached only when both tables match.
        return new j_2.b(true, null);
    }

    /**
     * IF NOT EXISTS and OR REPLACE let this run again without errors or duplicate rows.
     */
    @Override
    public void a(j.s.a.b db) {
        // The database must be this concrete type, or the cast throws ClassCastException.
        final j.s.a.f.a frameworkDb = (j.s.a.f.a) db;
        frameworkDb.a.execSQL("CREATE TABLE IF NOT EXISTS `Location` (`alias` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `radius` REAL NOT NULL, `locationId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        frameworkDb.a.execSQL("CREATE TABLE IF NOT EXISTS `Alarm` (`note` TEXT NOT NULL, `alarmOn` INTEGER NOT NULL, `triggerType` INTEGER NOT NULL DEFAULT 1, `notifyMethod` INTEGER NOT NULL DEFAULT 1, `locationInterval` INTEGER NOT NULL DEFAULT 4000, `alarmId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `alias` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `radius` REAL NOT NULL, `locationId` INTEGER NOT NULL)");
        frameworkDb.a.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        frameworkDb.a.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f0cca56bb75e7c3ece80e9e5d8301cdd')");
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
        final List callbacks = AppDatabase_Impl.getCallbacks(database);
        if (callbacks != null) {
            for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
                ((RoomDatabase.Callback) callbacks.get(_i)).onOpen(_db);
            }
        }
    }
}
