/*
 * Declares the abstract Room database, with a static instance slot that the application fills
 * once. It also holds the step-by-step schema migrations, which add Alarm columns with defaults so
 * existing rows stay valid.
 */
package com.selmedex.locationalarm.logic.dao;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class AppDatabase extends RoomDatabase {
    /**
     * The application synchronizes on this object while it builds and stores instance.
     */
    public static final Companion Companion = new Companion(null);
    public static AppDatabase instance;
    /**
     * Existing Alarm rows get triggerType 1, because NOT NULL columns added by ALTER TABLE need a
     * default.
     */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Alarm ADD COLUMN triggerType INTEGER NOT NULL DEFAULT 1");
        }
    };


    /**
     * Each existing row gets notifyMethod 1 and locationInterval 4000; the two ALTER statements
     * run in order on the same connection.
     */
    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Alarm ADD COLUMN notifyMethod INTEGER NOT NULL DEFAULT 1");
            database.execSQL("ALTER TABLE Alarm ADD COLUMN locationInterval INTEGER NOT NULL DEFAULT 4000");
        }
    };

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
