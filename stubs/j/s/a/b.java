// Stand-in for the shrunk name of androidx.sqlite's SupportSQLiteDatabase (androidx.sqlite.db.SupportSQLiteDatabase):
// the type under which Room hands the open database to migrations and schema callbacks. Its only implementation,
// j.s.a.f.a, carries the real database in its field a.
package j.s.a;

public interface b {
}
