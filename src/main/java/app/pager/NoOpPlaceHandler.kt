/*
 * Place callback that discards both the search result and the context, doing nothing.
 */
package app.pager

import address.SearchResultLocationData
import android.content.Context

internal object NoOpPlaceHandler : (SearchResultLocationData, Context) -> Unit {
    override fun invoke(location: SearchResultLocationData, context: Context) {
        // no op
    }
}
