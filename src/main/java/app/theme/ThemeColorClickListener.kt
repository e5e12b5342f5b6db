/*
 * Handles a click on the primary color choices. It reads the color id from the checked radio
 * button's tag and updates the cached color theme. It saves the theme in the view model's scope,
 * then marks the view model pending and recreates the activity.
 */
package app.theme

import android.view.View
import android.widget.RadioGroup
import androidx.lifecycle.viewModelScope
import app.locationalarm.repository.Repository
import app.locationalarm.repository.SaveColorThemeAction
import com.google.android.material.radiobutton.MaterialRadioButton
import com.selmedex.locationalarm.R
import com.selmedex.locationalarm.ui.theme.ThemeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ThemeColorClickListener(private val activity: ThemeActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        val checkedId = activity.findViewById<RadioGroup>(R.id.themePrimaryColorsGroup).checkedRadioButtonId
        val colorId = activity.findViewById<MaterialRadioButton>(checkedId).tag as Int

        val vm = activity.viewModel
        vm.viewModelScope.launch {
            Repository.colorTheme = colorId  // update cached color theme
            withContext(Dispatchers.IO) {
                SaveColorThemeAction(activity, colorId, null).invokeSuspend(Unit)
            }
        }
        // The launched save is not awaited, so recreate() can run before the save completes.
        activity.viewModel.pending = true
        activity.recreate()
    }
}
