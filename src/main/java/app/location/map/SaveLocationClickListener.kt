/*
 * Handles the save tap on the map screen. A blank alias shows a hint toast and focuses the field.
 * Otherwise the click packs a Location into a result Intent and finishes the hosting activity.
 * That Location holds the alias, the marker coordinates, the radius slider value and the
 * fragment's updateTime.
 */
package app.location.map

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Toast
import app.model.Location
import com.google.android.material.slider.Slider
import com.selmedex.locationalarm.R
import com.selmedex.locationalarm.ui.map.MapFragment

class SaveLocationClickListener(private val mapFragment: MapFragment) : View.OnClickListener {

    override fun onClick(v: View?) {


        // Trimming makes an alias of only spaces, such as "   ", count as empty and block saving.
        if (mapFragment.requireView().findViewById<EditText>(R.id.locationAliasEditView).text.toString().trim().isEmpty()) {
            // When the fragment has no activity, neither branch does anything.
            mapFragment.activity?.let { activity ->
                mapFragment.requireView().findViewById<EditText>(R.id.locationAliasEditView).requestFocus()
                Toast.makeText(activity, activity.getString(R.string.INPUT_LOCATION_ALIAS), Toast.LENGTH_SHORT).show()
            }
        } else {
            mapFragment.activity?.let { activity ->

                    val dataIntent = Intent()
                    // The stored alias is the untrimmed text, so " Home " keeps its spaces.
                    dataIntent.putExtra(
                            "LOCATION", mapFragment.requireView().findViewById<EditText>(R.id.locationAliasEditView).text.toString().let {
                            Location(
                                    it,
                                    mapFragment.marker.position.latitude,
                                    mapFragment.marker.position.longitude,
                                    mapFragment.requireView().findViewById<Slider>(R.id.radiusSlider).value.toDouble(),
                                    mapFragment.updateTime
                            )
                    }
                    )
                    // The caller reads result code 1 and the "LOCATION" extra once finish returns
                    // control to it.
                    activity.setResult(1, dataIntent)
                    activity.finish()
            }
        }
    }
}
