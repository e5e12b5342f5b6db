// Stand-in for the shrunk name of Room's Migration (androidx.room.migration.Migration): a is migrate, given the
// database as j.s.a.b (a j.s.a.f.a wrapping the real one).
package j.q.p;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class a extends Migration {
    public a(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    /** migrate under its shrunk name. */
    public abstract void a(j.s.a.b database);

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        a(new j.s.a.f.a(database));
    }
}
