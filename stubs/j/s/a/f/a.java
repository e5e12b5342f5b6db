// Stand-in for the shrunk name of androidx.sqlite's FrameworkSQLiteDatabase
// (androidx.sqlite.db.framework.FrameworkSQLiteDatabase): the database wrapper whose field a is what execSQL is
// called on; here a holds the real SupportSQLiteDatabase Room opened.
package j.s.a.f;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class a implements j.s.a.b {
    /** The real database. */
    public final SupportSQLiteDatabase a;

    public a(SupportSQLiteDatabase database) {
        this.a = database;
    }

    @Override
    public String toString() {
        return a.toString();
    }
}
