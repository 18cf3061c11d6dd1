/*
 * Registers an adapter holder that shows a country info link's text and makes it clickable,
 * pointing at its URL or, for emails, a mailto address.
 */
package countryinfo2

import android.text.util.Linkify
import de.renmeno.coreui.databinding.LiGenericBody1Binding
import de.renmeno.mobile.navigation.R
import de.renmeno.mobile.countryinfocomponent.api.CountryInfoUrl
import java.util.regex.Pattern
import recycler.ItemsAdapter
import recycler.registerBindingHolder

fun ItemsAdapter.Builder.registerCountryInfoUrlBindingHolder() {
    val regEx: Pattern = Pattern.compile(".+")
    // Pending bindings run first so the text is set before Linkify adds spans. The pattern matches
    // each non-empty line, and the empty transform makes every match resolve to the full link
    // passed as scheme.
    this.registerBindingHolder<CountryInfoUrl, LiGenericBody1Binding>(
            layoutId = R.layout.li_generic_body_1,
            bindingHolderFunction = { holder, countryInfoUrl ->
                val binding = holder.binding
                binding.mainText = countryInfoUrl.text
                binding.executePendingBindings()
                val link =
                        if (countryInfoUrl.isEmail == true) "mailto:" + countryInfoUrl.url else countryInfoUrl.url
                Linkify.addLinks(binding.mainTextView, regEx, link, null) { _, _ -> "" }
            })
}
