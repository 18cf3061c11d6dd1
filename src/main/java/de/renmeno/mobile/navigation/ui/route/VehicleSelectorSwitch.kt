/*
 * A three-way vehicle picker built on a MaterialButtonToggleGroup with car, caravan and trailer
 * buttons. It reports through two optional callbacks. onButtonClicked fires on every button click,
 * after which the view's own performClick runs. onVehicleTypeSelected fires only when the group
 * reports that a button became checked. setVehicleType checks a button from code.
 */
package de.renmeno.mobile.navigation.ui.route

import vehicle.VehicleType
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import de.renmeno.coreui.NoToggleMaterialButton
import de.renmeno.mobile.navigation.R

class VehicleSelectorSwitch(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    var onButtonClicked: ((selectedType: VehicleType) -> Unit)? = null
    var onVehicleTypeSelected: ((selectedType: VehicleType) -> Unit)? = null

    init {
        inflate(context, R.layout.element_vehicle_selector, this)

        findViewById<MaterialButtonToggleGroup>(R.id.uiVehicleTypeSelector).addOnButtonCheckedListener(::onToggleChecked)
        findViewById<NoToggleMaterialButton>(R.id.uiVehicleTypeCar).setOnClickListener(::onCarClicked)
        findViewById<NoToggleMaterialButton>(R.id.uiVehicleTypeCaravan).setOnClickListener(::onCaravanClicked)
        findViewById<NoToggleMaterialButton>(R.id.uiVehicleTypeTrailer).setOnClickListener(::onTrailerClicked)
    }

    private fun onToggleChecked(group: MaterialButtonToggleGroup, checkedId: Int, isChecked: Boolean) {
        // Uncheck events are ignored, so only the button that becomes checked is reported; an id
        // outside the three buttons maps to null and is dropped.
        if (isChecked) {
            val vehicleType = when (checkedId) {
                R.id.uiVehicleTypeCar -> VehicleType.CAR
                R.id.uiVehicleTypeCaravan -> VehicleType.CARAVAN
                R.id.uiVehicleTypeTrailer -> VehicleType.TRAILER
                else -> null
            }

            vehicleType?.let {
                onVehicleTypeSelected?.invoke(vehicleType)
            }
        }
    }

    // Each button also triggers the switch's own click listener
    private fun onCarClicked(view: View) {
        onButtonClicked?.invoke(VehicleType.CAR)
        // This runs after onButtonClicked, so that callback sees the vehicle type before any
        // listener set on the switch itself.
        super.performClick()
    }

    private fun onCaravanClicked(view: View) {
        onButtonClicked?.invoke(VehicleType.CARAVAN)
        super.performClick()
    }

    private fun onTrailerClicked(view: View) {
        onButtonClicked?.invoke(VehicleType.TRAILER)
        super.performClick()
    }

    fun setVehicleType(vehicleType: VehicleType) {
        // The when has no else branch, so it must cover every VehicleType value; adding a type
        // needs a matching button here.
        val button: MaterialButton = when (vehicleType) {
            VehicleType.CAR -> findViewById<NoToggleMaterialButton>(R.id.uiVehicleTypeCar)
            VehicleType.CARAVAN -> findViewById<NoToggleMaterialButton>(R.id.uiVehicleTypeCaravan)
            VehicleType.TRAILER -> findViewById<NoToggleMaterialButton>(R.id.uiVehicleTypeTrailer)
        }

        button.isChecked = true
    }
}
