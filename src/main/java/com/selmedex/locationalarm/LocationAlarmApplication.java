/*
 * Opens the Room database once and stores it in AppDatabase.instance, guarded by a lock on
 * AppDatabase.Companion. It then hands the database and its alarm and location DAOs to
 * Repository's static fields, sets Repository.initialized, and finally starts crash reporting.
 */
package com.selmedex.locationalarm;

import android.app.Application;
import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.selmedex.locationalarm.logic.dao.AppDatabase;
import com.selmedex.locationalarm.logic.dao.AppDatabase_Impl;
import com.tencent.bugly.crashreport.CrashReport;

import app.alarm.dao.AlarmDao;
import app.alarm.dao.AlarmDaoImpl;
import app.alarm.dao.LocationDao;
import app.alarm.dao.LocationDaoImpl;
import app.alarm.dao.ThemeDao;
import app.locationalarm.repository.Repository;

/**
 * 应用的入口
 */
public final class LocationAlarmApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        /* 数据库单例 */
        AppDatabase appDatabase;
        // AppDatabase.Companion is a single static object, so it serves as the lock; a second
        // caller either sees the stored instance or builds it under the same lock.
        synchronized (AppDatabase.Companion) {
            appDatabase = AppDatabase.instance;
            if (appDatabase == null) {
                final Context applicationContext = getApplicationContext();
                final RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(applicationContext, AppDatabase.class, "app_databse");
                // Each migration covers one version step, so a version 1 file runs both 1→2 and
                // 2→3 to reach version 3.
                builder.addMigrations(AppDatabase.MIGRATION_1_2);
                builder.addMigrations(AppDatabase.MIGRATION_2_3);
                // When no migration path exists for the stored version, Room drops and recreates
                // the tables instead of failing, and the stored rows are lost.
                builder.fallbackToDestructiveMigration();
                final AppDatabase database = builder.build();
                AppDatabase.instance = database;
                appDatabase = database;
            }
        }
        Repository.database = appDatabase;
        /* DAO 按需创建，双重检查加锁 */
        final AppDatabase_Impl impl = (AppDatabase_Impl) appDatabase;
        AlarmDao alarmDao;
        if (impl.alarmDao != null) {
            alarmDao = impl.alarmDao;
        } else {
            // This is double-checked locking on the volatile alarmDao field, so only one
            // AlarmDaoImpl is kept even when two threads race past the null check.
            synchronized (impl) {
                if (impl.alarmDao == null) {
                    impl.alarmDao = new AlarmDaoImpl(impl);
                }
                alarmDao = impl.alarmDao;
            }
        }
        Repository.alarmDao = alarmDao;
        // This is the same object stored in Repository.database above.
        final AppDatabase_Impl impl1 = (AppDatabase_Impl) Repository.database;
        LocationDao locationDao;
        if (impl1.locationDao != null) {
            locationDao = impl1.locationDao;
        } else {
            synchronized (impl1) {
                if (impl1.locationDao == null) {
                    impl1.locationDao = new LocationDaoImpl(impl1);
                }
                locationDao = impl1.locationDao;
            }
        }
        Repository.locationDao = locationDao;
        Repository.themeDao = ThemeDao.INSTANCE;
        // This is set only after every Repository field above has been assigned.
        Repository.initialized = true;
        /* 崩溃统计服务 */
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

}
