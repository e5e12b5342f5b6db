// Stand-in for the shrunk name of Room's EntityInsertionAdapter (androidx.room.EntityInsertionAdapter): b is
// createQuery, d is bind (given the statement as j.s.a.f.f), e is insert.
package j.q;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class c<T> extends EntityInsertionAdapter<T> {
    public c(i_2 database) {
        super(database);
    }

    /** createQuery under its shrunk name: the INSERT statement. */
    public abstract String b();

    /** bind under its shrunk name: binds value's fields to the statement's parameters. */
    public abstract void d(j.s.a.f.f statement, T value);

    /** insert: runs the statement for one value. */
    public final void e(T value) {
        insert(value);
    }

    @Override
    protected final String createQuery() {
        return b();
    }

    @Override
    protected final void bind(SupportSQLiteStatement statement, T value) {
        d(new j.s.a.f.f(statement), value);
    }
}
