/*
 * Pin view that accepts only AdacPoiMarkerData and shows its pin drawable.
 */
package gardarel

import android.content.Context
import android.util.AttributeSet

class AdacPoiMarkerView constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : BasePinView(context, attrs) {
    override val additionalBottomMargin: Int = 0

    fun setData(data: AdacPoiMarkerData) {
        super.setData(data)
        setImageResource(data.pinResource)
    }

    override fun setData(data: PoiMarkerData) {
        // Other PoiMarkerData kinds throw ClassCastException here; the cast selects the typed
        // overload above instead of recursing.
        setData(data as AdacPoiMarkerData)
    }
}
