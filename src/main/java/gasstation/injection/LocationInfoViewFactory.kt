package gasstation.injection

import android.content.Context
import app.gasstation.GasStationItem
import gardarel.GasStationMarkerData
import gardarel.GasStationPinView
import javax.inject.Inject

class LocationInfoViewFactory @Inject constructor() {
    fun createLocationView(
        context: Context,
        locationData: GasStationItem,
    ): GasStationPinView {
        // Builds a new pin view on each call; a null syc flag becomes false, the other fields
        // pass through as given.
        return GasStationPinView(context).apply {
            setData(
                GasStationMarkerData(
                    locationData.selected,
                    locationData.gasStationPriceData,
                    locationData.syc ?: false,
                    locationData.isFavorited
                )
            )
        }
    }

    companion object
}
