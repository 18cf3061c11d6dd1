/*
 * A request source carrying a search-area request; results are reusable when comparing the two
 * areas yields OnlyFilterVisible.
 */
package app.filter

import android.app.Application
import app.poimap.ApiRequest

abstract class SearchRequestSource : ApiRequest {
    abstract val searchAreaRequest: SearchAreaRequest

    open fun getRequest(): SearchAreaRequest = searchAreaRequest

    fun canReuseResults(newParam: SearchRequestSource, app: Application): Boolean = getRequest().searchArea.compareSearchAreas(newParam.getRequest().searchArea, app) == FilterMode.OnlyFilterVisible
}
