// Stand-in for androidx.appcompat.app.AppCompatDelegate (AppCompat 1.2.0): static helpers only.
package j.b.k;

import androidx.appcompat.app.AppCompatDelegate;

/** AppCompatDelegate's constructor is package-private, so this holds only the static call the project makes. */
public final class j_2 {
    private j_2() {
    }

    /** AppCompatDelegate.setDefaultNightMode: -1 follows the system, 1 light, 2 dark. */
    public static void p(int mode) {
        AppCompatDelegate.setDefaultNightMode(mode);
    }
}
