/*
 * Runs the RoomSQLiteQuery against the database of the given LocationDaoImpl. It looks up the five
 * column positions once, then builds one Location per row in cursor order. The query is released
 * in finalize rather than after call(), so the loader can run it again until it is
 * garbage-collected.
 */
package app.alarm.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.model.Location;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads every row of the given query into a list of Location objects.
 */
@SuppressWarnings("RestrictedApi")
public class LocationLoader implements Callable {

    public final LocationDaoImpl daoImpl;
    public final RoomSQLiteQuery statement;

    public LocationLoader(LocationDaoImpl daoImpl, RoomSQLiteQuery query) {
        this.daoImpl = daoImpl;
        this.statement = query;
    }

    @Override
    public void finalize() {
        // Gives the query back to Room only when the garbage collector finalizes this loader.
        statement.release();
    }

    @Override
    public Object call() {
        // false means the cursor is not copied into memory first, and null means the query cannot
        // be cancelled.
        final Cursor _cursor = DBUtil.query(this.daoImpl.database,
                statement, false, null);
        try {
            // Throws if the query's result lacks any of these five columns, so it must select all
            // of them.
            final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "radius");
            final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
            // Presized to the row count; no rows gives an empty list.
            final List<Location> _result = new ArrayList<Location>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Location _item;
                final String _tmpAlias;
                _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                final double _tmpRadius;
                _tmpRadius = _cursor.getDouble(_cursorIndexOfRadius);
                final long _tmpLocationId;
                _tmpLocationId = _cursor.getLong(_cursorIndexOfLocationId);
                // Argument order matches the Location constructor that AlarmLoader also uses:
                // alias, latitude, longitude, radius, id.
                _item = new Location(_tmpAlias,_tmpLatitude,_tmpLongitude,_tmpRadius,_tmpLocationId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closes the cursor on every path, including a failed column lookup.
            _cursor.close();
        }
    }
}
