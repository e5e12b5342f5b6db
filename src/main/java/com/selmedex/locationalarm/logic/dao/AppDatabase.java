package com.selmedex.locationalarm.logic.dao;

import j.q.i_2;

import l.n.c.e;

public abstract class AppDatabase extends i_2 {
    public static final Companion Companion = new Companion(null);
    public static AppDatabase instance;
    /**
     * SQLite rejects adding a NOT NULL column without a default, so the existing rows receive 1.
     */
    public static final j.q.p.a MIGRATION_1_2 = new j.q.p.a(1, 2) {
        @Override
        public void a(j.s.a.b database) {
            ((j.s.a.f.a) database).a.execSQL("ALTER TABLE Alarm ADD COLUMN triggerType INTEGER NOT NULL DEFAULT 1");
        }
    };


    /**
     * Rows present at version 2 receive notifyMethod 1 and locationInterval 4000.
     */
    public static final j.q.p.a MIGRATION_2_3 = new j.q.p.a(2, 3) {

        @Override
        public void a(j.s.a.b database) {
            final j.s.a.f.a db = (j.s.a.f.a) database;
            db.a.execSQL("ALTER TABLE Alarm ADD COLUMN notifyMethod INTEGER NOT NULL DEFAULT 1");
            db.a.execSQL("ALTER TABLE Alarm ADD COLUMN locationInterval INTEGER NOT NULL DEFAULT 4000");
        }
    };

    public static final class Companion {
        public Companion(e marker) {
        }
    }
}
