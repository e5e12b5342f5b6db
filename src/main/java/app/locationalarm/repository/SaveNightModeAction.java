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

// Coroutine body that stores the chosen night mode in the app's shared preferences.
@e(c = "com.selmedex.locationalarm.logic.Repository$saveNightMode$2", f = "Repository.kt", l = {}, m = "invokeSuspend")
public final class SaveNightModeAction extends h_2 implements p<b0, d<? super j_2>, Object> {
    public b0 scope;
    public final Context context;
    public final int nightMode;

    @Override
    public final d<j_2> c(Object obj, d<?> dVar) {
        if (dVar == null) {
            g.f("completion");
            throw null;
        }
        SaveNightModeAction c = new SaveNightModeAction(this.context, this.nightMode, dVar);
        c.scope = (b0) obj;
        return (d<j_2>) (d) c;
    }

    @Override
    public final Object e(Object obj) {
        k_2.i_2.D2(obj);
        // Nothing is written unless Repository.initialized is true and themeDao is non-null.
        if (Repository.initialized) {
            ThemeDao themeDao = Repository.themeDao;
            if (themeDao != null) {
                Context context = this.context;
                int i2 = this.nightMode;
                // nightMode is read before this check, but nothing is written when context is
                // null.
                if (context == null) {
                    g.f("context");
                    throw null;
                }
                // "NIGHT_MODE" must stay equal to the key GetNightModeAction reads. Saving -1
                // reads back the same as never saving. apply() returns before the disk write
                // finishes.
                context.getSharedPreferences(context.getPackageName(), 0).edit().putInt("NIGHT_MODE", i2).apply();
                return j_2.a;
            }
            g.g("themeDao");
            throw null;
        }
        throw new RuntimeException("Repository un initialized");
    }

    public SaveNightModeAction(Context context, int i2, d dVar) {
        super(2, dVar);
        this.context = context;
        this.nightMode = i2;
    }

    @Override
    public final Object b(Object obj, Object obj2) {
        return ((SaveNightModeAction) (Object) c(obj, (d) obj2)).e(j_2.a);
    }
}
