package de.renmeno.mobile.navigation.ui.shared

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.actionsheet.ConfirmableActionSheet
import app.filter2.FilterOption2

/**
 * The header of a POI list with one filter switch: a tap on the switch calls [onFilterClicked],
 * the switch shows [settings] and builds the filter sheet that hands back the chosen settings.
 */
abstract class FilterHeaderLayout<T : FilterOption2>(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet) {

    abstract fun getRootHeaderView(): View

    abstract fun getFilterSwitch(): DefaultSettingsView<T>

    var onFilterClicked: (() -> Unit)? = null
        set(value) {
            field = value
            getFilterSwitch().onClick = value
        }

    var settings: T
        get() = getFilterSwitch().settings
        set(value) {
            getFilterSwitch().settings = value
        }

    fun addFilterCallback(callback: (T) -> Unit): ConfirmableActionSheet = getFilterSwitch().observe(callback)
}
