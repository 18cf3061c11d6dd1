/*
 * Builds the view holders of the nearby list's POI rows. Each subclass passes PoiRowFactory a
 * lambda that inflates its kind's row binding and hands it to a ListItemBinders builder.
 * PoiRowFactory's create supplies that lambda with the parent, an inflater and the tap handler,
 * which forwards the tapped item to the fragment's POI type search model.
 */
package de.renmeno.mobile.navigation.ui.search

import android.view.LayoutInflater
import android.view.ViewGroup
import app.charging2.ChargingPoiItem
import app.gasstation.GasStationItem
import app.location.LocationItem
import app.traffic.TrafficItem
import app.ui.binding.CampsiteItemBinding
import app.ui.binding.ChargingStationItemBinding
import app.ui.binding.GasStationItemBinding
import app.ui.binding.KnownLocationItemBinding
import app.ui.binding.TorsaVelBinding
import camping.pitch.TorsaVelItem
import camping2.CampsiteItem
import de.renmeno.mobile.navigation.ui.shared.ListItemBinders
import de.renmeno.mobile.navigation_shared.logic.adacPoi.AdacPoiItem
import recycler.BaseViewHolder
import recycler.ViewHolderFactory

/**
 * The rows of the search result sheet's nearby list, one factory per POI kind: [row] makes the POI
 * lists' row of that kind under a parent, and a tap on it opens the POI's detail through the
 * sheet's POI search.
 */
abstract class PoiRowFactory<T : LocationItem>(
    clazz: Class<*>,
    private val fragment: SearchResultDrawerFragment,
    private val row: (ViewGroup, LayoutInflater, (T) -> Unit) -> BaseViewHolder,
) : ViewHolderFactory(clazz) {
    /**
     * The tap handler reads poiTypeSearchViewModel from the fragment only when a row is tapped,
     * not when the holder is made. The inflater comes from the parent's context, so rows take its
     * theme.
     */
    override fun create(parent: ViewGroup): BaseViewHolder =
        row(parent, LayoutInflater.from(parent.context)) { fragment.poiTypeSearchViewModel.selectPoi(it) }
}

/**
 * Rows are inflated with attachToParent false, since the RecyclerView adds them itself. The null
 * is the more-options handler, so a gas station row has no options action here.
 */
class GasStationItemFactory(clazz: Class<*>, fragment: SearchResultDrawerFragment) :
    PoiRowFactory<GasStationItem>(clazz, fragment, { parent, inflater, open ->
        ListItemBinders.createFavoriteBinding(GasStationItemBinding.inflate(inflater, parent, false), open, null)
    })

/**
 * TrafficItem and AdacPoiItem rows share the KnownLocationItemBinding layout, but each goes
 * through its own binder.
 */
class TrafficItemFactory(clazz: Class<*>, fragment: SearchResultDrawerFragment) :
    PoiRowFactory<TrafficItem>(clazz, fragment, { parent, inflater, open ->
        ListItemBinders.createSimpleItemBinding(KnownLocationItemBinding.inflate(inflater, parent, false), open)
    })

class AdacPoiItemFactory(clazz: Class<*>, fragment: SearchResultDrawerFragment) :
    PoiRowFactory<AdacPoiItem>(clazz, fragment, { parent, inflater, open ->
        ListItemBinders.createAddressBinding(KnownLocationItemBinding.inflate(inflater, parent, false), open)
    })

/**
 * Passing null as the options handler hides the charging row's options icon.
 */
class ChargingPoiItemFactory(clazz: Class<*>, fragment: SearchResultDrawerFragment) :
    PoiRowFactory<ChargingPoiItem>(clazz, fragment, { parent, inflater, open ->
        ListItemBinders.createChargingStationBinding(ChargingStationItemBinding.inflate(inflater, parent, false), open, null)
    })

class CampsiteItemFactory(clazz: Class<*>, fragment: SearchResultDrawerFragment) :
    PoiRowFactory<CampsiteItem>(clazz, fragment, { parent, inflater, open ->
        ListItemBinders.createListBinding(CampsiteItemBinding.inflate(inflater, parent, false), open)
    })

class TorsaVelItemFactory(clazz: Class<*>, fragment: SearchResultDrawerFragment) :
    PoiRowFactory<TorsaVelItem>(clazz, fragment, { parent, inflater, open ->
        ListItemBinders.createBasicPoiBinding(TorsaVelBinding.inflate(inflater, parent, false), open)
    })
