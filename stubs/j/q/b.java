// Stand-in for the shrunk name of Room's EntityDeletionOrUpdateAdapter (androidx.room.EntityDeletionOrUpdateAdapter):
// b is createQuery, d is bind (given the statement as j.s.a.f.f), e is handle.
package j.q;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class b<T> extends EntityDeletionOrUpdateAdapter<T> {
    public b(i_2 database) {
        super(database);
    }

    /** createQuery under its shrunk name: the DELETE or UPDATE statement. */
    public abstract String b();

    /** bind under its shrunk name: binds value's fields to the statement's parameters. */
    public abstract void d(j.s.a.f.f statement, T value);

    /** handle: runs the statement for one value; returns the number of rows changed. */
    public final int e(T value) {
        return handle(value);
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
