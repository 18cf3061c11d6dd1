/*
 * Lists a country's phone numbers and places in a RecyclerView fed by an injected
 * ContentViewModel. setupAdapter builds an ItemsAdapter that picks a row layout from each item's
 * type: phone items, place items, headers, HTML body strings and separators. onViewCreated has to
 * call setupAdapter before it starts observing, because the observer writes into the lateinit
 * adapter. Tapping a phone row dials its number, and tapping a place row that has coordinates
 * opens a geo: URI.
 */
package countryinfo2

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import app.ext.fragmentArgument
import app.common.dialNumber
import de.renmeno.coreui.databinding.LiGenericBody1Binding
import app.di3.ColorResources
import app.countries.DrawableIds as DrawableResources
import app.resources.ViewIds as IdResources
import app.resources.LayoutResources
import de.renmeno.mobile.navigation.R
import app.injection.LayoutFragment
import recycler.ItemsAdapter
import countryinfo.LiDividerBinding
import countryinfo.TitleBindingBase
import de.renmeno.coreui.databinding.LiGenericMaterialLayoutMultilineBinding
import javax.inject.Inject
import viewmodel.ContentSeparation
import viewmodel.CountryInfoHeaderItemVM
import viewmodel.CountryInfoPhoneItemVM
import viewmodel.CountryInfoPlaceItemVM
import viewmodel.ContentViewModel

class CountryInfoPhoneNumbersFragment :
    LayoutFragment(LayoutResources.fragment_country_info_phone_numbers) {
    private val countryCode by fragmentArgument<String>("COUNTRY_CODE_ISO_EXTRA")

    /**
     * Set only by setupAdapter; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: ItemsAdapter

    /**
     * Must be injected before onViewCreated runs, since the observer is attached there.
     */
    @Inject
    lateinit var phoneNumbersViewModel: ContentViewModel

    private fun setupAdapter() {
        adapter = ItemsAdapter.Builder().apply {
            // Phone rows and place rows share one multiline layout; they differ only in which icon
            // field they read and in what a tap does.
            registerBindingHolder<CountryInfoPhoneItemVM, LiGenericMaterialLayoutMultilineBinding>(R.layout.li_generic_material_layout_multiline) {
                binding.mainText = it.title
                binding.subText = it.data
                // Passing the activity theme lets themed drawables resolve their attributes; when
                // the fragment is detached, the theme is null.
                binding.leftIconSrc = resources.getDrawable(it.leftIcon, activity?.theme)
                binding.leftIconBg = resources.getDrawable(DrawableResources.list_item_left_icon_wrapper_shape, activity?.theme)
                binding.leftIconTint = ContextCompat.getColor(requireContext(), ColorResources.tint_daynight_icon)
                binding.rightIcon = resources.getDrawable(it.rightIcon, activity?.theme)
                // A tap passes this item's phone number to the dialer.
                binding.clickListener = {
                    activity?.dialNumber(it.phoneNumber)
                }
            }
            registerBindingHolder<CountryInfoPlaceItemVM, LiGenericMaterialLayoutMultilineBinding>(R.layout.li_generic_material_layout_multiline) {
                binding.mainText = it.title
                binding.subText = it.data
                binding.leftIconSrc = resources.getDrawable(it.icon, activity?.theme)
                binding.leftIconBg = resources.getDrawable(DrawableResources.list_item_left_icon_wrapper_shape, activity?.theme)
                binding.leftIconTint = ContextCompat.getColor(requireContext(), ColorResources.tint_daynight_icon)
                binding.rightIcon = resources.getDrawable(it.rightIcon, activity?.theme)
                // Places without coordinates are not clickable
                if (it.latLon != null) {
                    binding.clickListener = { showLocation(it.latLon.lat, it.latLon.lon) }
                } else {
                    // Rows are recycled, so the listener is cleared explicitly; without this, a
                    // place with no coordinates could keep the previous row's tap action.
                    binding.clickListener = null
                }
            }
            registerBindingHolder<CountryInfoHeaderItemVM, TitleBindingBase>(LayoutResources.li_country_info_header) {
                binding.setTitle(it.text)
            }
            registerBindingHolder<String, LiGenericBody1Binding>(LayoutResources.li_generic_body_1) {
                // Markup is reduced to plain text, so "<b>Police</b> 110" is shown as "Police
                // 110".
                binding.mainText = HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
            }
            // Separator rows carry no data, so there is nothing to bind.
            registerBindingHolder<ContentSeparation, LiDividerBinding>(LayoutResources.li_divider) {}
            registerCountryInfoUrlBindingHolder()
        }.build()

        // requireView throws when there is no view, which is why this runs from onViewCreated.
        requireView().findViewById<RecyclerView>(IdResources.recycler).adapter = adapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAdapter()

        phoneNumbersViewModel.apply {
            // A failed result becomes an empty list, so errors show as an empty screen; tying the
            // observer to viewLifecycleOwner stops updates once the view is destroyed.
            itemsObservable.observe(viewLifecycleOwner) { items -> adapter.items = items.getOrElse { listOf() } }
        }
    }

    /** Shows the place at [lat], [lon] in a map app. */
    private fun showLocation(lat: Double, lon: Double) = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:$lat,$lon")))

}
