/*
 * Exposes one shared ThemeDao through INSTANCE; the class holds no other state or behaviour.
 */
package app.alarm.dao;

/**
 * Its single instance is created eagerly when the class loads.
 */
public final class ThemeDao {
    public static final ThemeDao INSTANCE = new ThemeDao();
}
