// Stand-in for the shrunk name of Room's RoomOpenHelper (androidx.room.RoomOpenHelper): holds its Delegate as
// j_2.a and its ValidationResult as j_2.b. The open helper itself is the real one.
package j.q;

import android.database.Cursor;

import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public final class j_2 {
    private j_2() {
    }

    /**
     * Stand-in for RoomOpenHelper.Delegate: a is createAllTables and b validates the schema (onValidateSchema), each
     * given the database as j.s.a.b. onOpen is left to the subclass, which hands the opened database to its
     * RoomDatabase.
     */
    public abstract static class a extends RoomOpenHelper.Delegate {
        public a(int version) {
            super(version);
        }

        /** createAllTables under its shrunk name. */
        public abstract void a(j.s.a.b database);

        /** onValidateSchema under its shrunk name: whether the tables have the expected shape. */
        public abstract b b(j.s.a.b database);

        @Override
        protected final void createAllTables(SupportSQLiteDatabase database) {
            a(new j.s.a.f.a(database));
        }

        @Override
        protected final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
            return b(new j.s.a.f.a(database));
        }

        /**
         * Used by a destructive migration (no migration path, with fallback allowed) before createAllTables: drops
         * every table of the app's own (all but SQLite's, Android's metadata and Room's master table).
         */
        @Override
        protected void dropAllTables(SupportSQLiteDatabase database) {
            final List<String> tables = new ArrayList<>();
            final Cursor cursor = database.query("SELECT name FROM sqlite_master WHERE type = 'table'"
                    + " AND name NOT LIKE 'sqlite\\_%' ESCAPE '\\'"
                    + " AND name NOT IN ('android_metadata', 'room_master_table')");
            try {
                while (cursor.moveToNext()) {
                    tables.add(cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
            for (String table : tables) {
                database.execSQL("DROP TABLE IF EXISTS `" + table.replace("`", "``") + "`");
            }
        }

        /** Called after the tables of a new database are created; the app registers no callback that needs it. */
        @Override
        protected void onCreate(SupportSQLiteDatabase database) {
        }
    }

    /** Stand-in for RoomOpenHelper.ValidationResult: whether the schema matched, and if not, what was expected and found. */
    public static class b extends RoomOpenHelper.ValidationResult {
        public b(boolean isValid, String expectedFoundMsg) {
            super(isValid, expectedFoundMsg);
        }
    }
}
