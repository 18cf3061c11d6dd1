/*
 * Drives an ItemsAdapter that has the country info URL holder registered, creating and binding one
 * holder per item by hand. From each bound text it reads the single URLSpan. The entry built with
 * true as its third argument must link to mailto: plus its address; the other must link to its URL
 * unchanged.
 */
package countryinfo

import android.text.Spanned
import android.text.style.URLSpan
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import countryinfo2.registerCountryInfoUrlBindingHolder
import de.renmeno.coreui.databinding.LiGenericBody1Binding
import de.renmeno.mobile.countryinfocomponent.api.CountryInfoUrl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import recycler.BindingViewHolder
import recycler.ItemsAdapter

/** Country info links: a row shows the link's text; an email entry links to mailto:, any other entry to its URL. */
@RunWith(RobolectricTestRunner::class)
class CountryInfoLinkifierTest {
    @Test
    fun emailEntriesLinkToMailtoOthersToTheirUrl() {
        val adapter = ItemsAdapter.Builder().apply { registerCountryInfoUrlBindingHolder() }.build()
        adapter.items = listOf(
            CountryInfoUrl("Write to us", "info@example.org", true, false),
            CountryInfoUrl("Tolls", "https://example.org/tolls", false, false),
        )
        val parent = FrameLayout(ApplicationProvider.getApplicationContext())
        // Each holder is created with its position's view type, so the registered URL holder is
        // the one picked. The cast is unchecked because createViewHolder returns the base holder
        // type.
        val rows = (0 until adapter.itemCount).map { position ->
            @Suppress("UNCHECKED_CAST")
            val holder = adapter.createViewHolder(parent, adapter.getItemViewType(position)) as BindingViewHolder<LiGenericBody1Binding>
            adapter.bindViewHolder(holder, position)
            // The text must be a Spanned for getSpans to work. single() fails if a row has no link
            // span or has more than one.
            val text = holder.binding.mainTextView.text as Spanned
            text.toString() to text.getSpans(0, text.length, URLSpan::class.java).single().url
        }
        assertEquals(listOf("Write to us" to "mailto:info@example.org", "Tolls" to "https://example.org/tolls"), rows)
    }
}
