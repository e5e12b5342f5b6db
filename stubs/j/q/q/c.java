// Stand-in for the shrunk name of Room's TableInfo (androidx.room.util.TableInfo): the real class and its nested
// Column, ForeignKey and Index are final, so each stand-in wraps the real object and equals/hashCode/toString are
// the real ones (Room's schema check compares exactly as it would).
package j.q.q;

import androidx.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class c {
    /** The real table description. */
    public final TableInfo info;

    public c(String name, Map<String, a> columns, Set<b> foreignKeys, Set<d> indices) {
        this(new TableInfo(name, unwrapColumns(columns), unwrapForeignKeys(foreignKeys), unwrapIndices(indices)));
    }

    private c(TableInfo info) {
        this.info = info;
    }

    /** TableInfo.read: the table's description as the database has it. */
    public static c a(j.s.a.b database, String tableName) {
        return new c(TableInfo.read(((j.s.a.f.a) database).a, tableName));
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof c)) {
            return false;
        }
        return info.equals(((c) other).info);
    }

    @Override
    public int hashCode() {
        return info.hashCode();
    }

    @Override
    public String toString() {
        return info.toString();
    }

    private static Map<String, TableInfo.Column> unwrapColumns(Map<String, a> columns) {
        if (columns == null) {
            return null;
        }
        final Map<String, TableInfo.Column> real = new HashMap<>(columns.size());
        for (Map.Entry<String, a> entry : columns.entrySet()) {
            real.put(entry.getKey(), entry.getValue() == null ? null : entry.getValue().column);
        }
        return real;
    }

    private static Set<TableInfo.ForeignKey> unwrapForeignKeys(Set<b> foreignKeys) {
        if (foreignKeys == null) {
            return null;
        }
        final Set<TableInfo.ForeignKey> real = new HashSet<>(foreignKeys.size());
        for (b key : foreignKeys) {
            real.add(key == null ? null : key.foreignKey);
        }
        return real;
    }

    private static Set<TableInfo.Index> unwrapIndices(Set<d> indices) {
        if (indices == null) {
            return null;
        }
        final Set<TableInfo.Index> real = new HashSet<>(indices.size());
        for (d index : indices) {
            real.add(index == null ? null : index.index);
        }
        return real;
    }

    /** Stand-in for TableInfo.Column. */
    public static final class a {
        /** The real column description. */
        public final TableInfo.Column column;

        /** The 6-argument Column(name, type, notNull, primaryKeyPosition, defaultValue, createdFrom). */
        public a(String name, String type, boolean notNull, int primaryKeyPosition, String defaultValue, int createdFrom) {
            this.column = new TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, createdFrom);
        }
    }

    /** Stand-in for TableInfo.ForeignKey (the app declares none; used as a type). */
    public static final class b {
        /** The real foreign key description. */
        public final TableInfo.ForeignKey foreignKey;

        public b(TableInfo.ForeignKey foreignKey) {
            this.foreignKey = foreignKey;
        }
    }

    /** Stand-in for TableInfo.Index (the app declares none; used as a type). */
    public static final class d {
        /** The real index description. */
        public final TableInfo.Index index;

        public d(TableInfo.Index index) {
            this.index = index;
        }
    }
}
