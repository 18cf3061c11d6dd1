/*
 * Binds a RouteHint to a RouteHintBinding row. The title is formatted from the hint's street
 * names, joined with commas, plus its country code. The hint text is rendered as compact HTML with
 * tappable links and is hidden when empty.
 */
package app.routetime

import android.text.Html
import android.text.method.LinkMovementMethod
import app.common.setVisible
import app.di3.StringResources
import app.ui.binding.RouteHintBinding
import app.ui.holder.BindingViewHolder
import de.renmeno.mobile.navigationcomponent.RouteHint

class RouteInfoHintsViewHolder(
    binding: RouteHintBinding
) : BindingViewHolder<RouteHintBinding>(binding) {

    override fun bind(item: Any) {
        // Throws ClassCastException for any type other than RouteHint.
        bindRouteInfo(dataItem = item as RouteHint)
    }

    fun bindRouteInfo(dataItem: RouteHint) {
        with(binding) {
            // For street names A and B, the second format argument becomes "A, B".
            hintTitle.text = context.getString(
                StringResources.route_info_hints_list_title_format,
                dataItem.streetNameArray.joinToString(separator = ", "),
                dataItem.countryCode
            )
            hintInfo.setVisible(dataItem.text.isNotEmpty())
            // LinkMovementMethod makes links in the parsed HTML respond to taps; without it they
            // only display.
            hintInfo.movementMethod = LinkMovementMethod.getInstance()
            hintInfo.text = Html.fromHtml(
                dataItem.text,
                Html.FROM_HTML_MODE_COMPACT
            )
        }
    }
}
