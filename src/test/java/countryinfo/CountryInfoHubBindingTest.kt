/*
 * Inflates the hub layout and wraps it in CountryInfoRegulationsBindingImpl. It then sets the
 * three click listeners and executes pending bindings. It checks each included row's main text and
 * the first row's separator, and that a click on a row reaches only that row's listener.
 */
package countryinfo

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import de.renmeno.mobile.navigation.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The country info hub: its three rows show their topics, and a tap on a row runs that row's listener. */
@RunWith(RobolectricTestRunner::class)
class CountryInfoHubBindingTest {
    @Test
    fun rowsShowTheirTopicsAndOpenTheirOwn() {
        val root = LayoutInflater.from(ApplicationProvider.getApplicationContext())
            .inflate(R.layout.country_info_fragment_hub, null)
        val binding = CountryInfoRegulationsBindingImpl(null, root)
        val opened = mutableListOf<String>()
        binding.setTrafficClickListener { opened.add("traffic") }
        binding.setEntryRegulationsClickListener { opened.add("entry") }
        binding.setCustomRegulationsClickListener { opened.add("customs") }
        // Data binding applies values and listeners on a later frame unless forced. Without this
        // call the rows would still be unbound when the asserts run.
        binding.executePendingBindings()

        val rows = listOf(binding.trafficItem, binding.entryRegulationsItem, binding.customRegulationsItem)
        assertEquals(listOf("Traffic regulations", "Entry regulations", "Customs regulations"),
            rows.map { it.root.findViewById<TextView>(R.id.tvMainText).text.toString() })
        assertEquals(View.VISIBLE, rows[0].separator.visibility)
        // The rows are clicked out of order, third then first. The recorded ["customs", "traffic"]
        // proves that each row carries its own listener and that the second row's listener never
        // fires.
        rows[2].root.performClick()
        rows[0].root.performClick()
        assertEquals(listOf("customs", "traffic"), opened)
    }
}
