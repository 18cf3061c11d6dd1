/*
 * Shows a country's fuel information in a RecyclerView. The adapter gets one holder each for plain
 * strings, fuel items (label plus price) and country info links. The list is then replaced
 * whenever the view model's observable emits.
 */
package countryinfo2

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.renmeno.coreui.databinding.LiGenericBody1Binding
import de.renmeno.coreui.databinding.LiGenericMaterialLayoutBinding
import de.renmeno.mobile.navigation.R
import app.ext.fragmentArgument
import app.injection.LayoutFragment
import recycler.ItemsAdapter
import recycler.registerBindingHolder
import viewmodel.ContentViewModel
import viewmodel.FuelInformationItemVM

class CountryInfoFuelFragment :
        LayoutFragment(R.layout.fragment_country_info_fuel) {

    private lateinit var adapter: ItemsAdapter

    private val countryCode by fragmentArgument<String>("COUNTRY_CODE_ISO_EXTRA")

    /**
     * Must be assigned before onViewCreated runs, since it is read there, or the lateinit access
     * throws.
     */
    lateinit var countryInfoFuelViewModel: ContentViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = ItemsAdapter.Builder().apply {
            registerBindingHolder<String, LiGenericBody1Binding>(
                    layoutId = R.layout.li_generic_body_1,
                    bindingHolderFunction = { holder, text -> holder.binding.mainText = text }
            )

            registerBindingHolder<FuelInformationItemVM, LiGenericMaterialLayoutBinding>(
                    layoutId = R.layout.li_generic_material_layout,
                    bindingHolderFunction = { holder, item ->
                        holder.binding.apply {
                            labelText = item.text
                            mainText = item.priceText
                        }
                    }
            )

            // Links render through the same body layout as plain strings and are made clickable by
            // the shared link holder.
            registerCountryInfoUrlBindingHolder()
        }.build()

        (this.view?.findViewById<RecyclerView>(R.id.recycler))!!.adapter = adapter

        // Observing with viewLifecycleOwner stops updates once the view is destroyed; a result
        // without a value clears the list instead of keeping old items.
        countryInfoFuelViewModel.itemsObservable.observe(viewLifecycleOwner) { items ->
            adapter.items = items.getOrElse { listOf() }
        }
    }
}
