/*
 * Pin view that accepts only ChargingPoiMarkerData and shows its pin drawable.
 */
package gardarel

import android.content.Context
import android.util.AttributeSet

class PoiMarkerView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BasePinView(context, attrs) {
    override val additionalBottomMargin = 0

    fun setData(data: ChargingPoiMarkerData) {
        super.setData(data)
        setImageResource(data.pinResource)
    }

    override fun setData(data: PoiMarkerData) {
        // Other PoiMarkerData kinds throw ClassCastException here; the cast selects the typed
        // overload above.
        setData(data = data as ChargingPoiMarkerData)
    }
}
