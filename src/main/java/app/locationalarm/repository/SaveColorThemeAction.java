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

// Coroutine body that stores the chosen color theme in the app's shared preferences.
@e(c = "com.selmedex.locationalarm.logic.Repository$saveColorTheme$2", f = "Repository.kt", l = {}, m = "invokeSuspend")
public final class SaveColorThemeAction extends h_2 implements p<b0, d<? super j_2>, Object> {
    public b0 scope;
    public final Context context;
    public final int colorTheme;

    @Override
    public final d<j_2> c(Object obj, d<?> dVar) {
        if (dVar == null) {
            g.f("completion");
            throw null;
        }
        SaveColorThemeAction c = new SaveColorThemeAction(this.context, this.colorTheme, dVar);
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
                int i2 = this.colorTheme;
                // colorTheme is read before this check, but nothing is written when context is
                // null.
                if (context == null) {
                    g.f("context");
                    throw null;
                }
                // This uses the same package-named private file as the night mode, under its own
                // key. apply() returns before the disk write finishes.
                context.getSharedPreferences(context.getPackageName(), 0).edit().putInt("COLOR_THEME", i2).apply();
                return j_2.a;
            }
            g.g("themeDao");
            throw null;
        }
        throw new RuntimeException("Repository un initialized");
    }

    public SaveColorThemeAction(Context context, int i2, d dVar) {
        super(2, dVar);
        this.context = context;
        this.colorTheme = i2;
    }

    @Override
    public final Object b(Object obj, Object obj2) {
        return ((SaveColorThemeAction) (Object) c(obj, (d) obj2)).e(j_2.a);
    }
}
