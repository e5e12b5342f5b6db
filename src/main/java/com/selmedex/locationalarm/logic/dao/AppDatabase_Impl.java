package com.selmedex.locationalarm.logic.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import app.alarm.dao.AlarmDao;
import app.alarm.dao.AppDatabaseCallback;
import app.alarm.dao.LocationDao;

/**
 * What Room's builder instantiates for AppDatabase (Room looks the class up by the name AppDatabase + "_Impl"): it
 * opens the database through AppDatabaseCallback, which creates and checks the Location and Alarm tables, and
 * watches those two tables for the LiveData queries.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * These fields are volatile so the double-checked creation in the application publishes fully
     * built DAOs.
     */
    public volatile AlarmDao alarmDao;
    public volatile LocationDao locationDao;

    /** The identity hash AppDatabaseCallback writes to room_master_table; Room refuses a database with another. */
    static final String IDENTITY_HASH = "f0cca56bb75e7c3ece80e9e5d8301cdd";

    public static List getCallbacks(final AppDatabase_Impl appDatabaseImpl) {
        return appDatabaseImpl.mCallbacks;
    }

    /** Makes the opened database the one Room runs its queries and transactions on. */
    public static void setDatabase(final AppDatabase_Impl appDatabaseImpl, final SupportSQLiteDatabase db) {
        appDatabaseImpl.mDatabase = db;
    }

    /** Installs the invalidation tracker's table on the opened database, so writes reach the LiveData queries. */
    public static void initInvalidationTracker(final AppDatabase_Impl appDatabaseImpl, final SupportSQLiteDatabase db) {
        appDatabaseImpl.internalInitInvalidationTracker(db);
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
        // Schema version 3; versions 1 and 2 are upgraded by AppDatabase's migrations.
        final SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(configuration,
                new AppDatabaseCallback(this, 3), IDENTITY_HASH);
        final SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context)
                .name(configuration.name)
                .callback(openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "Location", "Alarm");
    }

    @Override
    @SuppressWarnings("deprecation")
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `Location`");
            db.execSQL("DELETE FROM `Alarm`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }
}
