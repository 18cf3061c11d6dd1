package countryinfo2

import android.view.ViewGroup
import android.widget.TextView
import app.resources.ViewIds as IdResources
import app.resources.LayoutResources
import recycler.BaseViewHolder
import viewmodel.VehicleTypeItem

class VehicleTypeViewHolder(view: ViewGroup) :
    BaseViewHolder<VehicleTypeItem>(LayoutResources.li_vehicle_type, view) {

    /**
     * Binds only the item's text; the text view is looked up again on every bind.
     */
    override fun bind(dataItem: VehicleTypeItem) = with(itemView) {
        val tv = findViewById<TextView>(IdResources.textTv)
        bindText(tv, dataItem.text)
    }
}
