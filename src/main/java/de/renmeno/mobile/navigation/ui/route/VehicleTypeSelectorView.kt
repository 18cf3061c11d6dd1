/*
 * Compound view that shows the selected vehicle type's icon and label and builds a sheet listing
 * every vehicle type. Setting selectedVehicleType redraws the icon and text at once. Taps on the
 * container only go to onClick, so the host decides when to call showVehicleTypeSheet. The sheet
 * identifies items by enum ordinal and maps the chosen item back to a type for the callback.
 */
package de.renmeno.mobile.navigation.ui.route

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.actionsheet.ActionSheetFragment
import app.actionsheet.ActionSheetSelectorItem
import app.ext.setImageRes
import de.renmeno.mobile.navigation.R
import app.ui.binding.VehicleSelectorBinding
import ui.text.TextHolders
import vehicle.VehicleType

class VehicleTypeSelectorView : ConstraintLayout {
    private val binding: VehicleSelectorBinding = VehicleSelectorBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    var onClick: (() -> Unit)? = null
    private val vehicleTypes = VehicleType.values()

    /**
     * The initializer skips the setter, so the default CAR is not drawn until a value is assigned.
     */
    var selectedVehicleType: VehicleType = VehicleType.CAR
        set(value) {
            field = value

            bindSelectedVehicle()
        }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding.container.setOnClickListener { onClick?.invoke() }
    }

    private fun bindSelectedVehicle() {
        binding.vehicleIcon.setImageRes(selectedVehicleType.vehicleIconRes)
        binding.vehicleText.setText(selectedVehicleType.labelRes)
    }

    fun showVehicleTypeSheet(callback: (VehicleType) -> Unit): ActionSheetFragment {
        // Each item's id is its enum ordinal, and only the current type is marked selected.
        val items = vehicleTypes.map {
            ActionSheetSelectorItem(
                it.ordinal,
                TextHolders.resText(it.labelRes),
                it == selectedVehicleType,
                it.vehicleIconRes
            )
        }

        // The sheet is only created here. The caller must show it.
        return ActionSheetFragment.create(
            items,
            context.getString(R.string.vehicleType_sheet_title),
            onItemClick = { menuItem ->
                // Maps the picked sheet item back to its vehicle type
                vehicleTypes.firstOrNull { it.ordinal == menuItem.itemId }?.let(callback)
            }
        )
    }
}
