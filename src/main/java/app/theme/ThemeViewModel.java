package app.theme;

import j.n.r;
import j.n.w;

public final class ThemeViewModel extends w {
    /**
     * Holds -1, 1 or 2, as ThemeToggleListener sets it.
     */
    public final r<Integer> themeMode = new r<>();
    public boolean pending;
}
