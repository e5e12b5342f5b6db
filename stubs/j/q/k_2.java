// Stand-in for the shrunk name of Room's RoomSQLiteQuery (androidx.room.RoomSQLiteQuery): the real class cannot be
// subclassed (private constructor), so this wraps one, as a SupportSQLiteQuery; d is release.
package j.q;

import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

public final class k_2 implements SupportSQLiteQuery {
    /** The real pooled query, as RoomSQLiteQuery.acquire returned it. */
    public final RoomSQLiteQuery query;

    public k_2(RoomSQLiteQuery query) {
        this.query = query;
    }

    /** release: hands the query back to Room's pool. */
    public void d() {
        query.release();
    }

    @Override
    public String getSql() {
        return query.getSql();
    }

    @Override
    public void bindTo(SupportSQLiteProgram statement) {
        query.bindTo(statement);
    }

    @Override
    public int getArgCount() {
        return query.getArgCount();
    }
}
