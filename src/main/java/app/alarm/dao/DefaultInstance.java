package app.alarm.dao;

/**
 * Its single instance is created eagerly when the class loads.
 */
public final class DefaultInstance {
    public static final DefaultInstance INSTANCE = new DefaultInstance();
}
