/*
 * Runs a Room query and turns each result row into an Alarm, rebuilding its nested Location from
 * the five flattened location columns. It reads through the RoomDatabase held by the given
 * AlarmDaoImpl, and as a Callable it can be handed to an executor or other caller that invokes
 * call(). The query is released only in finalize, not at the end of call(), so the same loader can
 * run its query again until it is garbage-collected.
 */
package app.alarm.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.model.Alarm;
import app.model.Location;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("RestrictedApi")
public class AlarmLoader implements Callable {

    public final AlarmDaoImpl daoImpl;
    /**
     * Owned by this loader: call() never releases it, only finalize does.
     */
    public final RoomSQLiteQuery statement;

    public AlarmLoader(AlarmDaoImpl daoImpl, RoomSQLiteQuery query) {
        this.daoImpl = daoImpl;
        this.statement = query;
    }

    @Override
    public void finalize() {
        // Gives the query object back to Room; this runs only when the garbage collector finalizes
        // the loader.
        statement.release();
    }

    @Override
    public Object call() {
        // false means the cursor is not copied into memory first, and null means the query cannot
        // be cancelled.
        final Cursor _cursor = DBUtil.query(this.daoImpl.database,
                statement, false, null);
        try {
            // Column positions are looked up once by name. getColumnIndexOrThrow throws if the
            // query's result lacks any of these eleven columns, so the query must select all of
            // them.
            final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
            final int _cursorIndexOfAlarmOn = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmOn");
            final int _cursorIndexOfTriggerType = CursorUtil.getColumnIndexOrThrow(_cursor, "triggerType");
            final int _cursorIndexOfNotifyMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyMethod");
            final int _cursorIndexOfLocationInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "locationInterval");
            final int _cursorIndexOfAlarmId = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmId");
            final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "radius");
            final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
            // Presized to the row count; an empty result yields an empty list, never null.
            final List<Alarm> _result = new ArrayList<Alarm>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                Alarm _item;
                final String _tmpNote;
                _tmpNote = _cursor.getString(_cursorIndexOfNote);
                final boolean _tmpAlarmOn;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfAlarmOn);
                // Any nonzero integer counts as on; for example 1 and 2 both give true, and only 0
                // gives false.
                _tmpAlarmOn = _tmp != 0;
                final int _tmpTriggerType;
                _tmpTriggerType = _cursor.getInt(_cursorIndexOfTriggerType);
                final int _tmpNotifyMethod;
                _tmpNotifyMethod = _cursor.getInt(_cursorIndexOfNotifyMethod);
                final long _tmpLocationInterval;
                _tmpLocationInterval = _cursor.getLong(_cursorIndexOfLocationInterval);
                final long _tmpAlarmId;
                _tmpAlarmId = _cursor.getLong(_cursorIndexOfAlarmId);
                final Location _tmpLocation;
                // Location is null only when all five location columns are NULL. If any one is
                // set, a Location is built from all five.
                if (_cursor.isNull(_cursorIndexOfAlias) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfRadius) && _cursor.isNull(_cursorIndexOfLocationId)) {
                    _tmpLocation = null;
                }
                else {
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
                    _tmpLocation = new Location(_tmpAlias,_tmpLatitude,_tmpLongitude,_tmpRadius,_tmpLocationId);
                }
                // Constructor order differs from column order: Location comes first and alarmId
                // last.
                _item = new Alarm(_tmpLocation,_tmpNote,_tmpAlarmOn,_tmpTriggerType,_tmpNotifyMethod,_tmpLocationInterval,_tmpAlarmId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even when a column lookup throws, so the cursor is closed on every path.
            _cursor.close();
        }
    }
}
