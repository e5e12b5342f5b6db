package app.locationalarm.repository;

import app.alarm.dao.LocationDao;
import app.alarm.dao.LocationDaoImpl;
import app.model.Location;

import kotlinx.coroutines.b0;

import j.b.k.k_2;

import l.j_2;
import l.l.d;
import l.l.j.a.e;
import l.l.j.a.h_2;
import l.n.b.p;
import l.n.c.g;

// Coroutine body that updates a location inside a database transaction.
@e(c = "com.selmedex.locationalarm.logic.Repository$updateLocation$2", f = "Repository.kt", l = {}, m = "invokeSuspend")
public final class UpdateLocationAction extends h_2 implements p<b0, d<? super j_2>, Object> {
    public b0 scope;
    public final Location location;

    @Override
    public final d<j_2> c(Object obj, d<?> dVar) {
        // A null completion never yields an instance; this branch always ends in a throw.
        if (dVar == null) {
            g.f("completion");
            throw null;
        }
        UpdateLocationAction c = new UpdateLocationAction(this.location, dVar);
        // obj must be a b0; any other type fails this cast with ClassCastException.
        c.scope = (b0) obj;
        return (d<j_2>) (d) c;
    }

    @Override
    public final Object e(Object obj) {
        k_2.i_2.D2(obj);
        // Nothing is updated unless Repository.initialized is already true; otherwise the
        // RuntimeException below is thrown.
        if (Repository.initialized) {
            LocationDao locationDao = Repository.locationDao;
            if (locationDao != null) {
                final Location location = this.location;
                // A LocationDao that is not a LocationDaoImpl fails here with ClassCastException.
                LocationDaoImpl locationDaoImpl = (LocationDaoImpl) locationDao;
                locationDaoImpl.database.b();
                locationDaoImpl.database.c();
                try {
                    // If the update throws, i() is skipped, but e() in finally still runs.
                    locationDaoImpl.updateAdapter.e(location);
                    locationDaoImpl.database.i();
                } finally {
                    locationDaoImpl.database.e();
                }
                return j_2.a;
            }
            g.g("locationDao");
            throw null;
        }
        throw new RuntimeException("Repository un initialized");
    }

    public UpdateLocationAction(Location location, d dVar) {
        super(2, dVar);
        this.location = location;
    }

    @Override
    public final Object b(Object obj, Object obj2) {
        return ((UpdateLocationAction) (Object) c(obj, (d) obj2)).e(j_2.a);
    }
}
