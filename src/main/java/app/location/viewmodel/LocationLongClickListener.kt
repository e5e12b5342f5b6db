/*
 * Long-pressing a location row opens a delete confirmation dialog. On confirm, the location is
 * deleted through the LocationsActivity view model and a snackbar offers an undo. The activity is
 * looked up through the adapter's weak-style reference each time, so nothing appears if it is
 * gone. DeleteConfirmListener keeps the outer listener to reach both its Location and its adapter.
 */
package app.location.viewmodel

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.model.Location
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.selmedex.locationalarm.R
import com.selmedex.locationalarm.ui.location.LocationsActivity

class LocationLongClickListener(private val activityRef : LocationAdapter, private val location : Location) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        // If get() returns null, no dialog is shown, but the long press is still reported as
        // handled.
        activityRef.activityRef.get()?.let { activity ->
            MaterialAlertDialogBuilder(activity)
                    .setTitle(activity.getString(R.string.DELETE_LOCATION))
                    .setNegativeButton(activity.getString(R.string.CANCLE), EmptyDialogClickListener.INSTANCE)
                    .setPositiveButton(activity.getString(R.string.CONFIRM_DELETE),
                            DeleteConfirmListener(activity, this))
                    .show()
        }

        // Returning true consumes the long press, so the view's ordinary click does not also fire.
        return true
    }

    class DeleteConfirmListener(
            private val activity: Activity,
            private val listener: LocationLongClickListener
    ) : DialogInterface.OnClickListener {

        /**
         * Casting to LocationsActivity gives access to its view model. The delete is requested
         * before the snackbar is built.
         */
        override fun onClick(dialog: DialogInterface?, which: Int) {

            (activity as LocationsActivity).viewModel.deleteLocation(listener.location)

            // Offer an undo for the location that was just deleted
            listener.activityRef.activityRef.get()?.let {

                val currentLocation = listener.location
                val deleteSnackBar = Snackbar.make(
                        (it as LocationsActivity).findViewById<CoordinatorLayout>(R.id.locationsCoordinateLayout), it.getString(R.string.DELETE_SUCCESS), Snackbar.LENGTH_LONG
                )
                // Undo gets the same Location instance that was deleted, so the restored row has
                // the same field values.
                deleteSnackBar.setAction(it.getString(R.string.UNDO), DeleteLocationClickListener(it, currentLocation))
                deleteSnackBar.show()
            }


        }


    }
}
