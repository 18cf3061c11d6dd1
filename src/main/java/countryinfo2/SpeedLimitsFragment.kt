/*
 * Shows a country's speed limits with a bottom-sheet picker for the vehicle type. The view model
 * drives both widgets: vehicleTypes fills the spinner, selectedVehicleType sets the spinner's
 * selection, and itemsObservable fills the list and toggles the empty view. A pick the user makes
 * goes back through selectVehicleType. The list mixes speed-limit rows, foot notes and country
 * notes, and its adapter picks a layout from each item's type.
 */
package countryinfo2

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ext.fragmentArgument
import de.renmeno.coreui.databinding.LiGenericBody1Binding
import de.renmeno.coreui.databinding.LiGenericMaterialLayoutBinding
import de.renmeno.coreui.databinding.LiGenericRadioButtonBinding
import app.bridge.TypedViewHolderAdapter
import app.bridge.registerBindingDropdownHolder
import app.di3.ColorResources
import app.countries.DrawableIds as DrawableResources
import app.resources.ViewIds as IdResources
import app.resources.LayoutResources
import de.renmeno.mobile.navigation.R
import app.resources.StringResources
import app.injection.DataBindingFragment
import countryinfo.VehicleTypeBindingBase
import recycler.ItemsAdapter
import typedviewholder.TypedViewHolder
import typedviewholder.TypedViewHolderFactory
import de.renmeno.coreui.BottomSheetSpinner
import de.renmeno.coreui.databinding.LiGenericMaterialLayoutMultilineBinding
import javax.inject.Inject
import viewmodel.CountryNoteItemVM
import viewmodel.FootNoteItemVM
import viewmodel.SpeedLimitItemVM
import viewmodel.VehicleTypeItemVM

class SpeedLimitsFragment : DataBindingFragment<VehicleTypeBindingBase>(LayoutResources.country_info_fragment_speed_limits) {
    private val countryCode by fragmentArgument<String>("COUNTRY_CODE_ISO_EXTRA")
    private lateinit var adapter: ItemsAdapter
    /**
     * Backs the vehicle-type spinner and is separate from the list adapter; its items are replaced
     * each time vehicleTypes emits.
     */
    private lateinit var vehicleSpinnerAdapter: TypedViewHolderAdapter

    @Inject
    lateinit var viewModel: SpeedLimitsViewModel

    /**
     * Registers both a view factory and a binding dropdown holder for VehicleTypeItemVM; each
     * dropdown row shows the item's vehicleTypeString resource as its text.
     */
    private fun createVehicleSpinnerAdapter(): TypedViewHolderAdapter {
        return TypedViewHolderAdapter.Builder().apply {
            registerViewFactory(DropdownHolderFactory(VehicleTypeItemVM::class.java))
            registerBindingDropdownHolder<VehicleTypeItemVM, LiGenericRadioButtonBinding>(LayoutResources.li_generic_radio_button) {
                // When the fragment is detached, context is null and the text is set to null.
                binding.text = context?.getString(it.vehicleTypeString)
            }
        }.build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Replaces the host activity's title while this fragment's view exists.
        activity?.title = getString(StringResources.country_info_speed_limits_toolbar_title)

        adapter = ItemsAdapter.Builder().apply {
            registerBindingHolder<SpeedLimitItemVM, LiGenericMaterialLayoutMultilineBinding>(R.layout.li_generic_material_layout_multiline) {
                // label holds a string resource id that is resolved here; speedLimit is already
                // text.
                binding.labelText = getString(it.label)
                binding.mainText = it.speedLimit
                if (!it.footNotes.isNullOrEmpty()) {
                    // The leading newline sets the notes apart from the limit, and notes are
                    // separated by a blank line: ["a", "b"] becomes "\na\n\nb". With no notes,
                    // subText is cleared.
                    binding.subText = it.footNotes.joinToString(separator = "\n\n", prefix = "\n")
                } else {
                    binding.subText = null
                }
                binding.leftIconBg = ContextCompat.getDrawable(requireContext(), DrawableResources.list_item_left_icon_wrapper_shape)
                binding.leftIconSrc = ContextCompat.getDrawable(requireContext(), it.icon)
                binding.leftIconTint = ContextCompat.getColor(requireContext(), ColorResources.tint_daynight_icon)
                // The last speed-limit row draws no separator.
                binding.hasSeparator = !it.isLast
            }
            registerBindingHolder<FootNoteItemVM, LiGenericBody1Binding>(LayoutResources.li_generic_body_1) {
                binding.mainText = it.note
                // Only the first foot note row draws a separator, which marks where the notes
                // begin.
                binding.hasSeparator = it.isFirst
            }
            registerBindingHolder<CountryNoteItemVM, LiGenericMaterialLayoutBinding>(LayoutResources.li_generic_material_layout) {
                binding.mainText = it.countryName
            }
        }.build()
        // Built before it is attached to the spinner, because the lateinit field is read there.
        vehicleSpinnerAdapter = createVehicleSpinnerAdapter()

        requireView().findViewById<RecyclerView>(IdResources.recycler).adapter = adapter
        requireView().findViewById<BottomSheetSpinner>(IdResources.vehicleTypeSpinner).adapter = vehicleSpinnerAdapter

        viewModel.apply {
            itemsObservable.observe(viewLifecycleOwner) { items ->
                adapter.items = items.getOrElse { listOf() }
                // The empty view is also shown when loading failed, because a failure becomes an
                // empty list.
                binding.emptyView.visibility = if (adapter.items.isEmpty()) View.VISIBLE else View.GONE
            }
            vehicleTypes.observe(viewLifecycleOwner) { vehicleSpinnerAdapter.setItems(it) }
            selectedVehicleType.observe(viewLifecycleOwner) { binding.vehicleTypeSpinner.setSelectedItem(it) }
            // The listener is set after the observers, so selections made through the view model
            // also go through setSelectedItem.
            binding.vehicleTypeSpinner.spinnerListener = object : BottomSheetSpinner.SpinnerListener {
                // The position is ignored and the selected item is read back from the spinner; an
                // item that is not a VehicleTypeItemVM gives null through as?, and nothing is
                // selected.
                override fun onItemSelected(position: Int) {
                    (binding.vehicleTypeSpinner.getSelectedItem() as? VehicleTypeItemVM)?.let { selectVehicleType(it) }
                }
                // Opening and closing the sheet need no action.
                override fun onOpen() {}
                override fun onClose() {}
            }
        }
    }

    /**
     * Whatever type it is given, create returns a VehicleTypeViewHolder cast to
     * TypedViewHolder<Any>. The constructor type only goes to the base factory, and the unchecked
     * cast warning is suppressed.
     */
    class DropdownHolderFactory(type: Class<*>) : TypedViewHolderFactory<Any>(type) {
        @Suppress("UNCHECKED_CAST")
        override fun create(parent: ViewGroup): TypedViewHolder<Any> = VehicleTypeViewHolder(parent) as TypedViewHolder<Any>
    }
}
