/*
 * Empty interface that LocationDaoImpl implements; it declares no methods.
 */
package app.alarm.dao;

public interface LocationDao {
}
