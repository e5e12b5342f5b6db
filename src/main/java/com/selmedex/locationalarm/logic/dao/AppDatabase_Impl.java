package com.selmedex.locationalarm.logic.dao;

import java.util.List;

import app.alarm.dao.AlarmDao;
import app.alarm.dao.LocationDao;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * These fields are volatile so the double-checked creation in the application publishes fully
     * built DAOs.
     */
    public volatile AlarmDao alarmDao;
    public volatile LocationDao locationDao;

    public static List getCallbacks(final AppDatabase_Impl appDatabaseImpl) {
        return appDatabaseImpl.h;
    }


}
