/*
 * Shows one country-info topic as a list in which each row contains its own nested RecyclerView.
 * The outer adapter binds each CountryInformationTopicEntry to a header text and an inner list.
 * setupInternalRecycler flattens that entry's blocks into text pairs and URL items for the inner
 * list. Items come from the injected ContentViewModel and are observed for the lifetime of the
 * view.
 */
package countryinfo2

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ext.fragmentArgument
import de.renmeno.coreui.databinding.LiGenericBody1Binding
import app.resources.ViewIds as IdResources
import app.resources.LayoutResources
import app.injection.LayoutFragment
import recycler.ItemsAdapter
import app.text.fromHtml
import countryinfo.HeaderListBindingBase
import de.renmeno.mobile.countryinfocomponent.api.CountryInformationBlockContent
import de.renmeno.mobile.countryinfocomponent.api.CountryInformationTopicEntry
import javax.inject.Inject
import viewmodel.ContentViewModel

class CountryInfoTopicFragment : LayoutFragment(LayoutResources.fragment_country_information_topic) {
    private val countryCode by fragmentArgument<String>("COUNTRY_CODE_ISO_EXTRA")
    private val topic by fragmentArgument<CountryInfoTopic>("COUNTRY_INFO_TOPIC_EXTRA")

    private lateinit var adapter: ItemsAdapter

    @Inject
    lateinit var countryInfoTopicViewModel: ContentViewModel

    /**
     * Builds a new inner adapter on every bind, so a recycled row never keeps the blocks of the
     * topic it showed before.
     */
    private fun setupInternalRecycler(headerListBinding: HeaderListBindingBase, blocks: List<CountryInformationBlockContent>) {
        val recyclerView = headerListBinding.itemsRecycler
        val blockAdapter = ItemsAdapter.Builder().apply {
            // first is the optional block title shown above the text, and second is the plain
            // text.
            registerBindingHolder<Pair<String?, String>, LiGenericBody1Binding>(LayoutResources.li_generic_body_1) {
                binding.blockHeader = it.first
                binding.mainText = it.second
            }
            registerCountryInfoUrlBindingHolder()
        }.build()

        // Only the first entry of a block carries the block title; each entry's links follow its text
        blockAdapter.items = blocks
            .flatMap { block ->
                block.entries.mapIndexed { pos, entry ->
                    val entryItems = ArrayList<Any>()
                    // Null or empty content adds no text row, but the entry's URLs are still
                    // added.
                    if (entry.content?.isNotEmpty() == true) {
                        val text = entry.content.fromHtml(true).toString()
                        // Example: block "Visa" with entries A(content "x", urls [u1]) and
                        // B(content null, urls [u2]) gives ("Visa","x"), u1, u2.
                        entryItems.add(if (pos == 0) Pair(block.title, text) else Pair(null, text))
                    }
                    entryItems.addAll(entry.urls)
                    entryItems
                }.flatten()
            }

        recyclerView.adapter = blockAdapter
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = ItemsAdapter.Builder().apply {
            registerBindingHolder<CountryInformationTopicEntry, HeaderListBindingBase>(LayoutResources.li_country_info_topic) {
                binding.setHeaderText(it.topic)
                // Runs for each bind, rebuilding the inner list from the blocks of the bound
                // topic.
                setupInternalRecycler(binding, it.blocks)
            }
        }.build()

        requireView().findViewById<RecyclerView>(IdResources.recycler).adapter = adapter

        countryInfoTopicViewModel.apply {
            // On failure the list is emptied instead of showing an error.
            itemsObservable.observe(viewLifecycleOwner) { items -> adapter.items = items.getOrElse { listOf() } }
        }

    }
}
