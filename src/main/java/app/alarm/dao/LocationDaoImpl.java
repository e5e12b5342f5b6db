package app.alarm.dao;

import app.model.Location;

import j.q.i_2;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocationDaoImpl implements LocationDao {
    public final i_2 database;

    public final j.q.c<Location> insertAdapter;

    public final j.q.b<Location> deleteAdapter;

    public final j.q.b<Location> updateAdapter;

    // Bind indices in each statement follow the ? order of its SQL text.
    public LocationDaoImpl(final i_2 database) {
        this.database = database;
        this.insertAdapter = new j.q.c<Location>(database) {
            @Override
            public String b() {
                // nullif turns a locationId of 0 into NULL so AUTOINCREMENT assigns one. A nonzero
                // id is used as given and aborts on a duplicate.
                return "INSERT OR ABORT INTO `Location` (`alias`,`latitude`,`longitude`,`radius`,`locationId`) VALUES (?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void d(final j.s.a.f.f statement, final Location value) {
                if (value.alias == null) {
                    statement.a.bindNull(1);
                } else {
                    statement.a.bindString(1, value.alias);
                }
                statement.a.bindDouble(2, value.latitude);
                statement.a.bindDouble(3, value.longitude);
                statement.a.bindDouble(4, value.radius);
                statement.a.bindLong(5, value.locationId);
            }
        };
        this.deleteAdapter = new j.q.b<Location>(database) {
            @Override
            public String b() {
                // Deletes by locationId only; other fields of the value are ignored.
                return "DELETE FROM `Location` WHERE `locationId` = ?";
            }

            @Override
            public void d(final j.s.a.f.f statement, final Location value) {
                statement.a.bindLong(1, value.locationId);
            }
        };
        this.updateAdapter = new j.q.b<Location>(database) {
            @Override
            public String b() {
                // locationId is bound to both SET and WHERE with the same value, so the key never
                // changes.
                return "UPDATE OR ABORT `Location` SET `alias` = ?,`latitude` = ?,`longitude` = ?,`radius` = ?,`locationId` = ? WHERE `locationId` = ?";
            }

            @Override
            public void d(final j.s.a.f.f statement, final Location value) {
                if (value.alias == null) {
                    statement.a.bindNull(1);
                } else {
                    statement.a.bindString(1, value.alias);
                }
                statement.a.bindDouble(2, value.latitude);
                statement.a.bindDouble(3, value.longitude);
                statement.a.bindDouble(4, value.radius);
                statement.a.bindLong(5, value.locationId);
                statement.a.bindLong(6, value.locationId);
            }
        };
        new AtomicBoolean(false);
    }
}
