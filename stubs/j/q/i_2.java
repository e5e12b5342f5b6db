// Stand-in for the shrunk name of Room's RoomDatabase (androidx.room.RoomDatabase, room-runtime 2.3.0), with its
// Builder as i_2.a.
package j.q;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class i_2 extends RoomDatabase {
    /** RoomDatabase.mCallbacks under its shrunk name: the builder's callbacks, set when Room initialises. */
    protected List<RoomDatabase.Callback> h;

    public i_2() {
        super();
    }

    @Override
    public void init(DatabaseConfiguration configuration) {
        super.init(configuration);
        this.h = this.mCallbacks;
    }

    /** assertNotSuspendingTransaction. */
    public final void b() {
        assertNotSuspendingTransaction();
    }

    /** beginTransaction (not on the main thread: Room's check stays on). */
    @SuppressWarnings("deprecation")
    public final void c() {
        beginTransaction();
    }

    /** setTransactionSuccessful. */
    @SuppressWarnings("deprecation")
    public final void i() {
        setTransactionSuccessful();
    }

    /** endTransaction. */
    @SuppressWarnings("deprecation")
    public final void e() {
        endTransaction();
    }

    /**
     * Stand-in for RoomDatabase.Builder: collects what the app sets and builds the real
     * Room.databaseBuilder(context, class, name), so Room instantiates the generated <Class>_Impl.
     */
    public static class a<T extends i_2> {
        private final Context context;
        private final Class<T> databaseClass;
        private final String name;
        private final List<Migration> migrations = new ArrayList<>();
        /** mRequireMigration: false lets Room drop and recreate the tables when no migration path exists. */
        public boolean h = true;
        /** mAllowDestructiveMigrationOnDowngrade: true lets Room drop and recreate the tables on a downgrade. */
        public boolean i = false;

        public a(Context context, Class<T> databaseClass, String name) {
            this.context = context;
            this.databaseClass = databaseClass;
            this.name = name;
        }

        /** addMigrations. */
        public a<T> a(j.q.p.a... migrations) {
            Collections.addAll(this.migrations, migrations);
            return this;
        }

        /** build: the database with the migrations and the two migration flags set here. */
        public T b() {
            final RoomDatabase.Builder<T> builder = Room.databaseBuilder(context, databaseClass, name);
            if (!migrations.isEmpty()) {
                builder.addMigrations(migrations.toArray(new Migration[0]));
            }
            if (!h) {
                // Sets mRequireMigration = false and mAllowDestructiveMigrationOnDowngrade = true.
                builder.fallbackToDestructiveMigration();
                if (!i) {
                    setFlag(builder, "mAllowDestructiveMigrationOnDowngrade", false);
                }
            } else if (i) {
                // Sets mRequireMigration = true and mAllowDestructiveMigrationOnDowngrade = true.
                builder.fallbackToDestructiveMigrationOnDowngrade();
            }
            return builder.build();
        }

        /** The one flag combination Room's builder has no method for (no migration required, no downgrade). */
        private static void setFlag(RoomDatabase.Builder<?> builder, String field, boolean value) {
            try {
                final Field f = RoomDatabase.Builder.class.getDeclaredField(field);
                f.setAccessible(true);
                f.setBoolean(builder, value);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Room builder has no field " + field, e);
            }
        }
    }
}
