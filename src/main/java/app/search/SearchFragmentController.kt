/*
 * Exposes three lambdas that act on the fragment's search view model: one clears the query, one
 * navigates back, and one waits for the search results to finish loading before opening the first
 * location result. The view model is read from the fragment lazily, on the first run of any
 * lambda.
 */
package app.search

import androidx.lifecycle.Observer
import address.SearchResultLocationData
import app.search4.SearchResultItems
import async.state.Loaded
import async.state.Loadable
import async.state.Loading

class SearchFragmentController(private val fragment: SearchBottomSheetFragment) {
    private val viewModel by lazy { fragment.searchViewModel }

    val firstAction: () -> Unit = {
        viewModel.clearQuery()
    }

    val secondAction: () -> Unit = {
        viewModel.navigateBack()
    }

    val observeAction: () -> Unit = {
        viewModel.searchResults.observe(fragment.viewLifecycleOwner, object : Observer<Loadable<*>> {
            override fun onChanged(items: Loadable<*>) {
                if (items is Loading) { //ignore current content and wait for new results
                    return
                }
                // The observer removes itself after the first value that is not Loading, so only
                // one finished result set is acted on. A loaded list with no location entry opens
                // nothing.
                viewModel.searchResults.removeObserver(this)
                if (items is Loaded) {
                    ((items.data as SearchResultItems).items.firstOrNull { it is SearchResultLocationData } as? SearchResultLocationData)
                        ?.let { viewModel.openSearchResult(it) }
                }
            }
        })

    }
}
