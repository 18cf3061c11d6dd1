/*
 * Binds an address item to a list row: the formatted title, a description built from category and
 * subtitle, an optional more-options icon and, when the item yields distance text, a distance
 * label. Taps on the title or icon pass the bound item to the constructor callbacks.
 */
package ui.address

import android.text.SpannableStringBuilder
import app.common.hide
import app.common.show
import app.common.setVisible as showIf
import app.di3.StringResources
import app.ext.setVisible
import app.ui.binding.TorsaVelBinding
import app.ui.holder.BindingViewHolder
import camping.pitch.TorsaVelItem
import distance.DistanceBaseType

class AddressViewHolder(
    binding: TorsaVelBinding,
    private val onClick: (TorsaVelItem) -> Unit,
    private val onMoreClick: ((TorsaVelItem) -> Unit)? = null
) : BindingViewHolder<TorsaVelBinding>(binding) {
    override fun bind(data: Any) {
        // Smart-casts the payload; any other type throws ClassCastException.
        data as TorsaVelItem

        bindAddress(data)
    }

    fun bindAddress(dataItem: TorsaVelItem) {
        val info = dataItem.getListItemFormattedAddress(context)
        binding.titleText.text = info.title

        binding.title.setOnClickListener { onClick(dataItem) }

        // The icon shows only when a more-click callback was supplied.
        binding.moreOptionsIcon.setVisible(onMoreClick != null)
        binding.moreOptionsIcon.setOnClickListener { onMoreClick?.invoke(dataItem) }

        val sb = SpannableStringBuilder()
        // Category and subtitle are appended with no separator between them.
        info.category?.let { sb.append(it) }
        info.subtitle?.let { sb.append(it) }
        binding.uiDescription.text = sb

        // Without distance text the whole distance group is hidden. Otherwise the text gets a
        // separator prefix, and the location-base marker shows only when the distance is measured
        // from LOCATION.
        dataItem.getDistanceText(context)?.let {
            binding.titleDistance.show()
            binding.distanceLabelText.text = "${context.getString(StringResources.separator_dot)}$it"
            binding.distanceLabelLocationBase.showIf(dataItem.distanceInfo?.distanceBaseLocation?.base == DistanceBaseType.LOCATION)
        } ?: binding.titleDistance.hide()
    }
}
