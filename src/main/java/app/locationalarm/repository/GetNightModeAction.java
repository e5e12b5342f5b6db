package app.locationalarm.repository;

import android.content.Context;

import app.alarm.dao.ThemeDao;

import kotlinx.coroutines.b0;

import j.b.k.k_2;

import l.j_2;
import l.l.d;
import l.l.j.a.e;
import l.l.j.a.h_2;
import l.n.b.p;
import l.n.c.g;

// Coroutine body that reads the stored night mode, -1 when none is stored.
@e(c = "com.selmedex.locationalarm.logic.Repository$getNightMode$2", f = "Repository.kt", l = {}, m = "invokeSuspend")
public final class GetNightModeAction extends h_2 implements p<b0, d<? super Integer>, Object> {
    public b0 scope;
    public final Context context;

    @Override
    public final d<j_2> c(Object obj, d<?> dVar) {
        if (dVar == null) {
            g.f("completion");
            throw null;
        }
        GetNightModeAction c = new GetNightModeAction(this.context, dVar);
        c.scope = (b0) obj;
        return (d<j_2>) (d) c;
    }

    @Override
    public final Object e(Object obj) {
        k_2.i_2.D2(obj);
        // Preferences are read only after both the initialized flag and the themeDao check pass.
        if (Repository.initialized) {
            ThemeDao themeDao = Repository.themeDao;
            if (themeDao != null) {
                Context context = this.context;
                // A null context ends in a throw, never in a read.
                if (context == null) {
                    g.f("context");
                    throw null;
                }
                // Reads the private preferences file named after the package (mode 0).
                // "NIGHT_MODE" must match the key SaveNightModeAction writes. If that action never
                // ran, this returns -1.
                int nightMode = context.getSharedPreferences(context.getPackageName(), 0).getInt("NIGHT_MODE", -1);
                return new Integer(nightMode);
            }
            g.g("themeDao");
            throw null;
        }
        throw new RuntimeException("Repository un initialized");
    }

    public GetNightModeAction(Context context, d dVar) {
        super(2, dVar);
        this.context = context;
    }

    @Override
    public final Object b(Object obj, Object obj2) {
        return ((GetNightModeAction) (Object) c(obj, (d) obj2)).e(j_2.a);
    }
}
