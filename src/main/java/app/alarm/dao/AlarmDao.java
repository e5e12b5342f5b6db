/*
 * Empty interface that AlarmDaoImpl implements; it declares no methods.
 */
package app.alarm.dao;

public interface AlarmDao {
}
