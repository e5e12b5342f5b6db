package app.location.map

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Toast
import app.location.alarm.ViewIds
import app.model.Location2
import com.google.android.material.slider.Slider
import com.selmedex.locationalarm.R
import com.selmedex.locationalarm.ui.map.MapFragment

class SaveLocationClickListener(private val mapFragment: MapFragment) : View.OnClickListener {

    override fun onClick(v: View?) {


        // A blank or whitespace-only alias keeps the screen open and moves focus back to the
        // field.
        if (mapFragment.requireView().findViewById<EditText>(ViewIds.locationAliasEditView).text.toString().trim().isEmpty()) {
            mapFragment.activity?.let { activity ->
                mapFragment.requireView().findViewById<EditText>(ViewIds.locationAliasEditView).requestFocus()
                Toast.makeText(activity, activity.getString(R.string.INPUT_LOCATION_ALIAS), Toast.LENGTH_SHORT).show()
            }
        } else {
            mapFragment.activity?.let { activity ->

                    val dataIntent = Intent()
                    dataIntent.putExtra(
                            "LOCATION", mapFragment.requireView().findViewById<EditText>(ViewIds.locationAliasEditView).text.toString().let {
                            Location2(
                                    it,
                                    mapFragment.marker.position.latitude,
                                    mapFragment.marker.position.longitude,
                                    mapFragment.requireView().findViewById<Slider>(ViewIds.radiusSlider).value.toDouble(),
                                    mapFragment.updateTime
                            )
                    }
                    )
                    // The location reaches the caller only through result code 1 and the LOCATION
                    // extra. A detached fragment returns nothing.
                    activity.setResult(1, dataIntent)
                    activity.finish()
            }
        }
    }
}
