package app.alarm.dao;

import app.model.Alarm;

import j.q.i_2;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AlarmDaoImpl implements AlarmDao {
    // Loaders run their queries against this same database object.
    public final i_2 database;

    public final j.q.c<Alarm> insertAdapter;

    public final j.q.b<Alarm> deleteAdapter;

    public final j.q.b<Alarm> updateAdapter;

    // Builds the insert, delete and update statements for Alarm rows; each bind index must match
    // its ? position in the SQL text.
    public AlarmDaoImpl(final i_2 database) {
        this.database = database;
        this.insertAdapter = new j.q.c<Alarm>(database) {
            @Override
            public String b() {
                // nullif turns an alarmId of 0 into NULL, so AUTOINCREMENT picks the id. For
                // example, 0 gets the next free id, while 7 is inserted as 7 and aborts if 7
                // already exists.
                return "INSERT OR ABORT INTO `Alarm` (`note`,`alarmOn`,`triggerType`,`notifyMethod`,`locationInterval`,`alarmId`,`alias`,`latitude`,`longitude`,`radius`,`locationId`) VALUES (?,?,?,?,?,nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void d(final j.s.a.f.f statement, final Alarm value) {
                if (value.note == null) {
                    statement.a.bindNull(1);
                } else {
                    statement.a.bindString(1, value.note);
                }
                // alarmOn is stored as 1 or 0, and the loader reads any nonzero value as true.
                final int _tmp = value.alarmOn ? 1 : 0;
                statement.a.bindLong(2, (long)_tmp);
                statement.a.bindLong(3, (long)value.triggerType);
                statement.a.bindLong(4, (long)value.notifyMethod);
                statement.a.bindLong(5, value.locationInterval);
                statement.a.bindLong(6, value.alarmId);
                // Location fields fill columns 7 to 11. A null location binds NULL to all five.
                if (value.location != null) {
                    if (value.location.alias == null) {
                        statement.a.bindNull(7);
                    } else {
                        statement.a.bindString(7, value.location.alias);
                    }
                    statement.a.bindDouble(8, value.location.latitude);
                    statement.a.bindDouble(9, value.location.longitude);
                    statement.a.bindDouble(10, value.location.radius);
                    statement.a.bindLong(11, value.location.locationId);
                } else {
                    statement.a.bindNull(7);
                    statement.a.bindNull(8);
                    statement.a.bindNull(9);
                    statement.a.bindNull(10);
                    statement.a.bindNull(11);
                }
            }
        };
        this.deleteAdapter = new j.q.b<Alarm>(database) {
            @Override
            public String b() {
                // Matches on alarmId only; other fields of the value are ignored.
                return "DELETE FROM `Alarm` WHERE `alarmId` = ?";
            }

            @Override
            public void d(final j.s.a.f.f statement, final Alarm value) {
                statement.a.bindLong(1, value.alarmId);
            }
        };
        this.updateAdapter = new j.q.b<Alarm>(database) {
            @Override
            public String b() {
                // alarmId appears both in SET and WHERE. Both bind the same value, so an update
                // never moves a row to another id.
                return "UPDATE OR ABORT `Alarm` SET `note` = ?,`alarmOn` = ?,`triggerType` = ?,`notifyMethod` = ?,`locationInterval` = ?,`alarmId` = ?,`alias` = ?,`latitude` = ?,`longitude` = ?,`radius` = ?,`locationId` = ? WHERE `alarmId` = ?";
            }

            @Override
            public void d(final j.s.a.f.f statement, final Alarm value) {
                if (value.note == null) {
                    statement.a.bindNull(1);
                } else {
                    statement.a.bindString(1, value.note);
                }
                final int _tmp = value.alarmOn ? 1 : 0;
                statement.a.bindLong(2, (long)_tmp);
                statement.a.bindLong(3, (long)value.triggerType);
                statement.a.bindLong(4, (long)value.notifyMethod);
                statement.a.bindLong(5, value.locationInterval);
                statement.a.bindLong(6, value.alarmId);
                if (value.location != null) {
                    if (value.location.alias == null) {
                        statement.a.bindNull(7);
                    } else {
                        statement.a.bindString(7, value.location.alias);
                    }
                    statement.a.bindDouble(8, value.location.latitude);
                    statement.a.bindDouble(9, value.location.longitude);
                    statement.a.bindDouble(10, value.location.radius);
                    statement.a.bindLong(11, value.location.locationId);
                } else {
                    statement.a.bindNull(7);
                    statement.a.bindNull(8);
                    statement.a.bindNull(9);
                    statement.a.bindNull(10);
                    statement.a.bindNull(11);
                }
                // Binds the WHERE key; a missing row makes the update change nothing.
                statement.a.bindLong(12, value.alarmId);
            }
        };
        new AtomicBoolean(false);
    }
}
