/*
 * Builds a car-screen list row for a charging point, titled from its formatted address and showing
 * a rendered charger-count image; the unbuilt builder is returned so callers can still add to it.
 */
package app.auto.row

import android.view.View
import androidx.car.app.CarContext
import androidx.car.app.model.Row
import app.car.toCarIcon
import app.charging2.ChargingPoiItem
import app.ext.dp
import app.resources.StringResources
import de.renmeno.mobile.navigation_shared.ui.charging.TotalChargerCountView

fun ChargingPoiItem.createChargerRow(carContext: CarContext): Row.Builder {
    val builder = Row.Builder()
    val formattedAddress = getListItemFormattedAddress(carContext)
    builder.setTitle(formattedAddress.title ?: carContext.getString(StringResources.favorite_title_fallback))
    formattedAddress.subtitle?.let { builder.addText(it) }
    val carIcon = TotalChargerCountView(carContext).apply {
        // A null charger list shows a count of 0 rather than leaving the view unset.
        setChargerCount(chargers?.size ?: 0)
    }.toBitmap(
        darkmode = true,
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(88.dp, View.MeasureSpec.AT_MOST),
        heightMeasureSpec = null,
        sizeScale = 2.0f
    ).toCarIcon()
    builder.setImage(carIcon)
    return builder
}
