// Stand-in for the shrunk name of androidx.sqlite's FrameworkSQLiteStatement
// (androidx.sqlite.db.framework.FrameworkSQLiteStatement): the statement wrapper whose field a takes the bind calls;
// here a holds the real SupportSQLiteStatement.
package j.s.a.f;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class f {
    /** The real statement. */
    public final SupportSQLiteStatement a;

    public f(SupportSQLiteStatement statement) {
        this.a = statement;
    }
}
