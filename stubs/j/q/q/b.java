// Stand-in for the shrunk name of Room's DBUtil (androidx.room.util.DBUtil): a is query.
package j.q.q;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

public final class b {
    private b() {
    }

    /** DBUtil.query: runs the query (off the main thread), copying the cursor into memory when maybeCopy asks. */
    public static Cursor a(RoomDatabase database, SupportSQLiteQuery query, boolean maybeCopy, CancellationSignal signal) {
        return DBUtil.query(database, query, maybeCopy, signal);
    }
}
