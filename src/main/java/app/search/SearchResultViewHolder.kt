/*
 * Fills one address search row with its title, optional subtitle, category, distance and icon,
 * then wires the click callbacks passed in by its owner. History entries get a delete icon.
 * Location results get an autofill arrow and an optional add-house-number button, and that arrow
 * may then be hidden or replaced by a configured secondary action. Every optional text view is
 * shown or hidden explicitly on each bind, so nothing from an earlier bind of the same views stays
 * visible.
 */
package app.search

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import address.AbstractAddressLocation
import address.SearchResultLocationData
import app.common.hide
import app.common.show
import app.di3.DrawableIds
import app.ext.DimensionUtils
import app.ext.setImage
import app.ext.setVisible
import app.ui.binding.SearchResultItemBinding
import app.ui.holder.BindingViewHolder
import de.renmeno.mobile.navigation_shared.logic.search.SearchHistoryResult

class SearchResultViewHolder(
    binding: SearchResultItemBinding,
    private val onClick: (AbstractAddressLocation, Context) -> Unit,
    private val onDelete: (AbstractAddressLocation, Context) -> Unit,

    private val onAutoFillClick: (AbstractAddressLocation, Context) -> Unit,
    private val onAddHouseNumberClick: (AbstractAddressLocation, Context) -> Unit,

    private val onSecondaryClick: ((AbstractAddressLocation, Context) -> Unit)?,
    private val actionIcon: SearchIconBehaviour?
) : BindingViewHolder<SearchResultItemBinding>(binding) {

    override fun bind(data: Any) {
        // The cast throws if the item is not an AbstractAddressLocation.
        val dataItem = data as AbstractAddressLocation
        val formattedAddressData = dataItem.getListItemFormattedAddress(context)
        binding.mainText.text = formattedAddressData.title
        // The let block ends in an assignment and so yields Unit, which is never null; hide runs
        // only when the subtitle is null.
        formattedAddressData.subtitle?.let {
            binding.subText.show()
            binding.subText.text = it
        } ?: binding.subText.hide()

        val category = formattedAddressData.category
        if (category != null) {
            binding.categoryText.text = category
            binding.categoryText.show()
        } else {
            binding.categoryText.hide()
        }

        dataItem.getLinearDistanceOnlyText(context)?.let {
            binding.distanceLabel.show()
            binding.distanceLabel.text = it
        } ?: binding.distanceLabel.hide()

        formattedAddressData.icon?.let { iconRes ->
            val icon = ContextCompat.getDrawable(context, iconRes)
            binding.resultIcon.setImageDrawable(icon)
        } ?: binding.resultIcon.setImageDrawable(null)

        binding.contentLayout.setOnClickListener { onClick(dataItem, context) }

        // Rows that are neither history nor location results leave the house-number button and the
        // trailing icon as an earlier bind set them.
        if (dataItem is SearchHistoryResult) {
            binding.addHouseNumberButton.setVisible(false)
            binding.actionIcon.visibility = View.VISIBLE
            // dpToPx turns 22 density-independent pixels into pixels, used as equal padding on all
            // four sides.
            val paddingAroundDeleteX = DimensionUtils.dpToPx(22)
            binding.actionIcon.setPadding(paddingAroundDeleteX, paddingAroundDeleteX, paddingAroundDeleteX, paddingAroundDeleteX)
            binding.actionIcon.setImage(ContextCompat.getDrawable(context, DrawableIds.ic_close_circle_black_secondary))
            binding.actionIcon.setOnClickListener { onDelete(dataItem, context) }
        } else if (dataItem is SearchResultLocationData) {
            binding.addHouseNumberButton.setVisible(dataItem.showAddHouseNumberButton)
            binding.addHouseNumberButton.onClick = { onAddHouseNumberClick(dataItem, context) }

            val paddingAroundDeleteX = DimensionUtils.dpToPx(20)
            binding.actionIcon.setPadding(paddingAroundDeleteX, paddingAroundDeleteX, paddingAroundDeleteX, paddingAroundDeleteX)
            binding.actionIcon.setImage(ContextCompat.getDrawable(context, DrawableIds.ic_arrow_top_left_black_secondary))
            binding.actionIcon.setOnClickListener { onAutoFillClick(dataItem, context) }

            // With no action icon the trailing icon is hidden. Otherwise its padding, image and
            // click listener overwrite the autofill settings made just above.
            if (actionIcon == null) {
                binding.actionIcon.visibility = View.GONE
            } else {
                binding.actionIcon.visibility = View.VISIBLE
                val paddingAroundImage = DimensionUtils.dpToPx(20)
                binding.actionIcon.setPadding(paddingAroundImage, paddingAroundImage, paddingAroundImage, paddingAroundImage)
                binding.actionIcon.setImage(ContextCompat.getDrawable(context, actionIcon.iconRes))
                binding.actionIcon.setOnClickListener {
                    // If onSecondaryClick is null, a tap on the icon does nothing.
                    onSecondaryClick?.invoke(dataItem, context)
                }
            }

        }
    }
}
