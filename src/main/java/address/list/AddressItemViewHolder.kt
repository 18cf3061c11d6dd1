/*
 * Fills one campsite list row from a CampsiteItem: title, optional more-options icon, description,
 * classification badge and distance line. bind casts the generic item and hands it to
 * bindDataItem, which shows or hides every optional view on each call, so binding the same holder
 * to another item leaves nothing behind from the last one.
 */
package address.list

import android.text.SpannableStringBuilder
import app.di3.StringResources
import app.ui.binding.CampsiteItemBinding
import app.ui.holder.BindingViewHolder
import camping2.CampsiteItem
import distance.DistanceBaseType
import app.common.hide
import app.common.setVisible
import app.common.show
import app.common.hide as gone
import app.common.show as visible
import app.common.setVisible as visibleIf

class AddressItemViewHolder(
    binding: CampsiteItemBinding,
    private val onItemClick: (CampsiteItem) -> Unit,
    private val onMoreOptionsClick: ((CampsiteItem) -> Unit)? = null,
) : BindingViewHolder<CampsiteItemBinding>(binding) {

    /**
     * Any item that is not a CampsiteItem throws ClassCastException at this cast.
     */
    override fun bind(item: Any) = bindDataItem(item as CampsiteItem)

    fun bindDataItem(dataItem: CampsiteItem): Unit = with(binding) {
        val items = dataItem.getListItemFormattedAddress(context)

        uiTitleText.text = items.title

        uiTitle.setOnClickListener { onItemClick(dataItem) }

        // The icon shows only when a more-options callback was given; with none, a tap does
        // nothing because of the safe call below.
        uiMoreOptionsIcon.setVisible(onMoreOptionsClick != null)
        uiMoreOptionsIcon.setOnClickListener { onMoreOptionsClick?.invoke(dataItem) }

        val descriptionText = SpannableStringBuilder()
        // Category and subtitle are joined with no separator, and when both are null the
        // description is empty.
        items.category?.let { descriptionText.append(it) }
        items.subtitle?.let { descriptionText.append(it) }
        uiDescription.text = descriptionText

        val classification = dataItem.adacRating
        if (classification != null) {
            uiClassificationBadge.setClassificationBadge(classification)

            uiClassificationBadge.show() ?: uiClassificationBadge.hide()
        } else {
            uiClassificationBadge.hide()
        }

        dataItem.getDistanceText(context)?.also { addressText ->
            uiTitleDistance.visible()
            uiDistanceLabelText.text = "${context.getString(StringResources.separator_dot)}$addressText"

            // A null distanceInfo compares as not LOCATION, which hides the label.
            val isLocationBase = dataItem.distanceInfo?.distanceBaseLocation?.base == DistanceBaseType.LOCATION
            uiDistanceLabelLocationBase.visibleIf(isLocationBase)
        } ?: run {
            uiTitleDistance.gone()
        }
    }
}
