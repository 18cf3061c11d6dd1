package viewmodel

import de.renmeno.mobile.countryinfocomponent.api.VehicleType
import ui.text.TextHolder
import ui.text.resText

/** A speed limit row: the road's label, its limit, the notes on it; the last row draws no separator. */
data class SpeedLimitItemVM(val label: Int, val speedLimit: String, val footNotes: List<String>?, val icon: Int, val isLast: Boolean)

/** A note below the limits; the first one draws the separator above them. */
data class FootNoteItemVM(val note: String, val isFirst: Boolean)

/** A note on the whole country. */
data class CountryNoteItemVM(val countryName: String)

/** A vehicle type of the speed limits' spinner, shown by its name. */
data class VehicleTypeItemVM(val vehicleType: VehicleType, val vehicleTypeString: Int) {
    val text: TextHolder get() = resText(vehicleTypeString)
}

/** The spinner's shown choice. */
typealias VehicleTypeItem = VehicleTypeItemVM
