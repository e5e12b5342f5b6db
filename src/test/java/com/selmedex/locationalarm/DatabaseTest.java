/*
 * Robolectric tests of the app's Room database. They cover a new database at version 3 that passes
 * its own schema check, migration of version 1 and 2 files with their rows kept, and the messages
 * of a failed schema check. They also cover insert, update and delete through the repository's
 * coroutine actions. Room queries must not run on the main thread, so every call goes through
 * off(). oldDatabase() swaps in an older file before the database is built again.
 */
package com.selmedex.locationalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.selmedex.locationalarm.logic.dao.AppDatabase_Impl;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.alarm.dao.AlarmDaoImpl;
import app.alarm.dao.AlarmLoader;
import app.alarm.dao.AppDatabaseCallback;
import app.alarm.dao.LocationDaoImpl;
import app.alarm.dao.LocationLoader;
import app.locationalarm.repository.DeleteAlarmAction;
import app.locationalarm.repository.DeleteLocationAction;
import app.locationalarm.repository.InsertAlarmAction;
import app.locationalarm.repository.InsertLocationAction;
import app.locationalarm.repository.Repository;
import app.locationalarm.repository.UpdateAlarmAction;
import app.locationalarm.repository.UpdateLocationAction;
import app.model.Alarm;
import app.model.Location;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    /**
     * The radius type is a parameter: REAL builds a valid table, TEXT a mismatched one.
     */
    private static final String LOCATION = "CREATE TABLE `Location` (`alias` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `radius` %s NOT NULL, `locationId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)";
    /**
     * The first %s sits before alarmId and takes TRIGGER, and the second closes the column list
     * and takes LOCATION_ID. Version 1 uses only the id, version 2 both, and the mismatch test
     * only the trigger.
     */
    private static final String ALARM = "CREATE TABLE `Alarm` (`note` TEXT NOT NULL, `alarmOn` INTEGER NOT NULL, %s`alarmId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `alias` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `radius` REAL NOT NULL%s)";
    private static final String TRIGGER = "`triggerType` INTEGER NOT NULL DEFAULT 1, ";
    private static final String LOCATION_ID = ", `locationId` INTEGER NOT NULL";
    /**
     * One thread, so work handed to off() runs in the order it was given.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @After
    public void tearDown() {
        worker.shutdown();
        AppRunner.reset();
    }

    @Test
    public void newDatabaseHasBothTablesAndValidates() throws Exception {
        // Opening the writable database creates the schema, and getVersion then reports the
        // version it was created at.
        SupportSQLiteDatabase db = off(() -> Repository.database.getOpenHelper().getWritableDatabase());
        assertEquals(3, db.getVersion());
        // The app's own validation callback, given version 3, must accept the new schema.
        assertTrue(new AppDatabaseCallback((AppDatabase_Impl) Repository.database, 3).onValidateSchema(db).isValid);
        assertEquals(List.of(), alarms());
        assertEquals(List.of(), locations());
    }

    @Test
    public void versionOneAndTwoDatabasesMigrateKeepingRowsAndFillingDefaults() throws Exception {
        // Matches the Location row that oldDatabase inserts with id 3.
        Location home = new Location("Home", 1.5, 2.5, 100.0, 3);
        oldDatabase(1, String.format(LOCATION, "REAL"), String.format(ALARM, "", LOCATION_ID),
                "INSERT INTO Alarm (note, alarmOn, alarmId, alias, latitude, longitude, radius, locationId) VALUES ('old', 1, 5, 'Home', 1.5, 2.5, 100, 3)");
        // The version-1 row had no triggerType, so the read alarm carries 1, 1 and 4000 in those
        // positions, and its id 5 is kept.
        assertEquals(List.of(new Alarm(home, "old", true, 1, 1, 4000, 5)), alarms());
        assertEquals(List.of(home), locations());
        // oldDatabase resets first, so this replaces the migrated file with a version-2 one.
        oldDatabase(2, String.format(LOCATION, "REAL"), String.format(ALARM, TRIGGER, LOCATION_ID),
                "INSERT INTO Alarm VALUES ('two', 0, 2, 6, 'Home', 1.5, 2.5, 100, 3)");
        // The column order puts triggerType 2 before alarmId 6, and both survive; the last two
        // defaults are filled as before.
        assertEquals(List.of(new Alarm(home, "two", false, 2, 1, 4000, 6)), alarms());
    }

    @Test
    public void validationReportsTheMismatchedTableWithExpectedAndFound() throws Exception {
        // A version-2 file whose Alarm table lacks locationId, so the schema check fails.
        oldDatabase(2, String.format(LOCATION, "REAL"), String.format(ALARM, TRIGGER, ""));
        String message = openFailure();
        assertTrue(message, message.contains("Alarm(com.selmedex.locationalarm.logic.model.Alarm)."));
        // The message lists the expected table before Found: and the table in the file after it.
        String[] parts = message.split(" Found:\n");
        assertTrue(message, parts[0].contains(" Expected:\nTableInfo{name='Alarm'") && parts[0].contains("locationId"));
        assertTrue(message, parts[1].startsWith("TableInfo{name='Alarm'") && !parts[1].contains("locationId"));
        // Now the Location radius is TEXT. The Alarm table still lacks locationId, yet the message
        // must name Location.
        oldDatabase(2, String.format(LOCATION, "TEXT"), String.format(ALARM, TRIGGER, ""));
        message = openFailure();
        assertTrue(message, message.contains("Location(com.selmedex.locationalarm.logic.model.Location).\n Expected:\nTableInfo{name='Location'"));
    }

    @Test
    public void insertUpdateAndDeleteGoThroughTheAdapters() throws Exception {
        Location place = new Location("Park", 3.0, 4.0, 50.0, 0);
        // Id 0 comes back as a generated id, while id 7 is stored as given.
        off(() -> new InsertLocationAction(place, null).invokeSuspend(Unit.INSTANCE));
        off(() -> new InsertLocationAction(new Location("Shop", 5.0, 6.0, 70.0, 7), null).invokeSuspend(Unit.INSTANCE));
        long placeId = locations().get(0).locationId;
        assertNotEquals(0, placeId);
        assertEquals(List.of(new Location("Park", 3.0, 4.0, 50.0, placeId), new Location("Shop", 5.0, 6.0, 70.0, 7)), locations());
        try {
            // Reusing id 7 must fail with a constraint error rather than replace the row.
            off(() -> new InsertLocationAction(new Location("Again", 0, 0, 1, 7), null).invokeSuspend(Unit.INSTANCE));
            fail("a taken id must abort the insert");
        } catch (SQLiteConstraintException expected) {
        }
        Location renamed = new Location("Garden", 3.0, 4.0, 80.0, placeId);
        off(() -> new UpdateLocationAction(renamed, null).invokeSuspend(Unit.INSTANCE));
        // The other fields differ from Shop's, so the id 7 alone decides which row is deleted.
        off(() -> new DeleteLocationAction(new Location("", 0, 0, 0, 7), null).invokeSuspend(Unit.INSTANCE));
        assertEquals(List.of(renamed), locations());

        off(() -> new InsertAlarmAction(new Alarm(renamed, "a", true, 1, 1, 4000, 0), null).invokeSuspend(Unit.INSTANCE));
        off(() -> new InsertAlarmAction(new Alarm(renamed, "b", false, 2, 4, 2000, 0), null).invokeSuspend(Unit.INSTANCE));
        List<Alarm> alarms = alarms();
        long first = alarms.get(0).alarmId;
        long second = alarms.get(1).alarmId;
        assertTrue(first != 0 && second != 0 && first != second);
        // Built on place, not renamed. The alarm keeps its own copy of the location columns, so it
        // reads back as Park with id 0 while the Location table holds Garden.
        Alarm changed = new Alarm(place, "changed", false, 2, 6, 10000, first);
        off(() -> new UpdateAlarmAction(changed, null).invokeSuspend(Unit.INSTANCE));
        // alarms was read before the update, but the second alarm's id has not changed.
        off(() -> new DeleteAlarmAction(alarms.get(1), null).invokeSuspend(Unit.INSTANCE));
        assertEquals(List.of(changed), alarms());
    }

    /** Replaces the app's database file with one of an older version and builds the database again as the app does. */
    private void oldDatabase(int version, String... statements) {
        // reset closes the open database, so the file can be replaced and is opened anew.
        AppRunner.reset();
        File file = AppRunner.app().getDatabasePath("app_databse");
        file.getParentFile().mkdirs();
        // deleteDatabase also removes the journal and side files of the old database.
        SQLiteDatabase.deleteDatabase(file);
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        for (String sql : statements) {
            db.execSQL(sql);
        }
        db.execSQL("INSERT INTO Location VALUES ('Home', 1.5, 2.5, 100, 3)");
        // The stored version tells Room which migrations to run when it opens the file.
        db.setVersion(version);
        db.close();
        ((LocationAlarmApplication) AppRunner.app()).onCreate();
    }

    /**
     * The file is opened on the first query, so a failed schema check surfaces here. It arrives as
     * the IllegalStateException from alarms(), which off() unwraps.
     */
    private String openFailure() throws Exception {
        try {
            alarms();
        } catch (IllegalStateException e) {
            return e.getMessage();
        }
        throw new AssertionError("the database opened");
    }

    @SuppressWarnings("unchecked")
    private List<Alarm> alarms() throws Exception {
        // Runs the same loader the alarms LiveData uses, called directly instead of through an
        // observer.
        return off(() -> (List<Alarm>) new AlarmLoader((AlarmDaoImpl) Repository.alarmDao,
                RoomSQLiteQuery.acquire("select * from Alarm", 0)).call());
    }

    @SuppressWarnings("unchecked")
    private List<Location> locations() throws Exception {
        return off(() -> (List<Location>) new LocationLoader((LocationDaoImpl) Repository.locationDao,
                RoomSQLiteQuery.acquire("select * from Location", 0)).call());
    }

    /** Runs the work on a background thread, as Room requires, and returns its result or throws its failure. */
    private <T> T off(Callable<T> work) throws Exception {
        Future<T> result = worker.submit(work);
        // Polling keeps the main looper running while the worker works and bounds the wait at 30
        // s.
        AppRunner.waitUntil(result::isDone);
        try {
            return result.get();
        } catch (ExecutionException e) {
            // The cause is rethrown so tests can catch SQLiteConstraintException or read an
            // IllegalStateException message; a cause that is an Error stays wrapped.
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }
}
