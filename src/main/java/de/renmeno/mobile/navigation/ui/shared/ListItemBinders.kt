/*
 * Each public builder wraps a row binding in one RowHolder, whose show lambda fills the row on
 * every bind. Most rows fill title, subtitle and distance through showIn, while the gas station
 * row hands the item to its stationInfo view. Click listeners are set anew on each bind, so a
 * recycled row always reports the item it currently shows.
 */
package de.renmeno.mobile.navigation.ui.shared

import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.charging2.ChargingPoiItem
import app.common.setVisible
import app.gasstation.GasStationItem
import app.location.LocationItem
import app.traffic.TrafficItem
import app.ui.binding.CampsiteItemBinding
import app.ui.binding.ChargingStationItemBinding
import app.ui.binding.FavoriteAddressBinding
import app.ui.binding.GasStationItemBinding
import app.ui.binding.KnownLocationItemBinding
import app.ui.binding.TorsaVelBinding
import app.ui.holder.BindingViewHolder
import camping.pitch.TorsaVelItem
import camping2.CampsiteItem
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseFavorite
import de.renmeno.mobile.navigation_shared.logic.adacPoi.AdacPoiItem
import recycler.BaseViewHolder

/**
 * The rows of the POI lists: each binds a list item to its row binding and reports a tap on the
 * row (and on its options icon, where the caller gives a handler for it).
 */
object ListItemBinders {

    /**
     * One binding is reused per holder, and show runs on every bind with whatever item the adapter
     * hands in.
     */
    private class RowHolder<B : ViewBinding, T : Any>(binding: B, private val show: (B, T) -> Unit) :
        BindingViewHolder<B>(binding) {
        /**
         * The cast is unchecked because T is erased. An item of another type passes here and fails
         * with ClassCastException only when show's typed lambda receives it.
         */
        @Suppress("UNCHECKED_CAST")
        override fun bind(data: Any) = show(binding, data as T)
    }

    /** Name, place line and distance of a POI row. */
    private fun LocationItem.showIn(title: TextView, description: TextView, distance: TextView) {
        // Shows the first non-null of the three names.
        title.text = customName ?: name ?: originalName
        // The title view's context stands in for the row's context when formatting the address and
        // the distance.
        description.text = getAddressFormatter(title.context).subtitle
        distance.text = getDistanceText(title.context)
    }

    fun createFavoriteBinding(
        binding: GasStationItemBinding,
        onClick: (GasStationItem) -> Unit,
        onMoreClicked: ((GasStationItem) -> Unit)?,
    ): BaseViewHolder = RowHolder(binding) { row, item: GasStationItem ->
        row.stationInfo.bindDataItem(item)
        // The options icon is looked up by id and may be absent. A tap on it does nothing when
        // onMoreClicked is null, and its visibility is left as inflated.
        row.root.findViewById<android.view.View>(app.di3.ViewIds.uiMoreOptionsIcon)?.setOnClickListener { onMoreClicked?.invoke(item) }
        row.root.setOnClickListener { onClick(item) }
    }

    fun createChargingStationBinding(
        binding: ChargingStationItemBinding,
        onClick: (ChargingPoiItem) -> Unit,
        onMoreClicked: ((ChargingPoiItem) -> Unit)?,
    ): BaseViewHolder = RowHolder(binding) { row, item: ChargingPoiItem ->
        item.showIn(row.uiTitleText, row.uiAddress, row.uiDistanceLabelText)
        // The icon is shown only when a handler was given, since the search rows pass null.
        row.uiChargingMoreOptionsIcon.setVisible(onMoreClicked != null)
        row.uiChargingMoreOptionsIcon.setOnClickListener { onMoreClicked?.invoke(item) }
        row.root.setOnClickListener { onClick(item) }
    }

    /**
     * Rows built without an options handler report only taps on the whole row.
     */
    fun createSimpleItemBinding(binding: KnownLocationItemBinding, onClick: (TrafficItem) -> Unit): BaseViewHolder =
        RowHolder(binding) { row, item: TrafficItem ->
            item.showIn(row.titleText, row.description, row.distanceLabel)
            row.root.setOnClickListener { onClick(item) }
        }

    fun createListBinding(binding: CampsiteItemBinding, onClick: (CampsiteItem) -> Unit): BaseViewHolder =
        RowHolder(binding) { row, item: CampsiteItem ->
            item.showIn(row.uiTitleText, row.uiDescription, row.uiDistanceLabelText)
            row.root.setOnClickListener { onClick(item) }
        }

    fun createBasicPoiBinding(binding: TorsaVelBinding, onClick: (TorsaVelItem) -> Unit): BaseViewHolder =
        RowHolder(binding) { row, item: TorsaVelItem ->
            item.showIn(row.titleText, row.uiDescription, row.distanceLabelText)
            row.root.setOnClickListener { onClick(item) }
        }

    /** An address favorite's row, with its options icon. */
    fun createFavoriteWithOptionsBinding(
        binding: FavoriteAddressBinding,
        onClick: (CouchbaseFavorite) -> Unit,
        onMoreClicked: (CouchbaseFavorite) -> Unit,
    ): BaseViewHolder = RowHolder(binding) { row, item: CouchbaseFavorite ->
        item.showIn(row.titleText, row.subText, row.distanceLabel)
        // Here the handler is required, so every tap on the icon reports the item.
        row.moreOptionsIcon.setOnClickListener { onMoreClicked(item) }
        row.root.setOnClickListener { onClick(item) }
    }
    fun createAddressBinding(binding: KnownLocationItemBinding, onClick: (AdacPoiItem) -> Unit): BaseViewHolder =
        RowHolder(binding) { row, item: AdacPoiItem ->
            item.showIn(row.titleText, row.description, row.distanceLabel)
            row.root.setOnClickListener { onClick(item) }
        }
}
