/*
 * Binds a VehicleTypeItem's text into the TextView of the vehicle type list row layout, looking
 * the view up by id on each bind call.
 */
package countryinfo2

import android.view.ViewGroup
import android.widget.TextView
import app.resources.ViewIds as IdResources
import app.resources.LayoutResources
import typedviewholder.TypedViewHolder
import ui.text.bindText
import viewmodel.VehicleTypeItem

class VehicleTypeViewHolder(view: ViewGroup) :
    TypedViewHolder<VehicleTypeItem>(LayoutResources.li_vehicle_type, view) {

    override fun bind(dataItem: VehicleTypeItem) = with(itemView) {
        val tv = findViewById<TextView>(IdResources.textTv)
        tv.bindText(dataItem.text)
    }
}
