/*
 * Exposes stored locations as LiveData and runs delete, insert and update off the main thread. The
 * list is built lazily on first read from a raw Room query run by LocationLoader. The Location
 * table's invalidation tracker re-runs that query when the table changes. Each write launches in
 * viewModelScope, so it may be cancelled once the view model is cleared. The write then calls the
 * matching repository action on Dispatchers.IO.
 */
package app.location.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.room.RoomSQLiteQuery
import app.alarm.dao.LocationDaoImpl
import app.alarm.dao.LocationLoader
import app.locationalarm.repository.DeleteLocationAction
import app.locationalarm.repository.InsertLocationAction
import app.locationalarm.repository.Repository
import app.locationalarm.repository.UpdateLocationAction
import app.model.Location
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LocationViewModel : ViewModel() {

    // Live query over every stored location, built on first access
    val allLocations : LiveData<List<Location>> by lazy {
        // Because of lazy, this check runs on the first read of allLocations, not at construction.
        if (!Repository.initialized) {
            throw RuntimeException("Repository un initialized")
        }
        val locationDao = Repository.locationDao as LocationDaoImpl
        // The query takes zero bind arguments and returns every row.
        val query = RoomSQLiteQuery.acquire("select * from Location", 0)
        // Passing false means the loader does not run inside a transaction.
        locationDao.database.invalidationTracker.createLiveData(arrayOf("Location"), false, LocationLoader(locationDao, query)) as LiveData<List<Location>>
    }

    fun deleteLocation (location: Location) {
        // The call returns at once, and callers get no result or failure signal.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                DeleteLocationAction(location, null).invokeSuspend(Unit)
            }
        }
    }

    fun insertLocation (location: Location) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                InsertLocationAction(location, null).invokeSuspend(Unit)
            }
        }
    }

    fun updateLocation (location: Location) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                UpdateLocationAction(location, null).invokeSuspend(Unit)
            }
        }
    }
}
