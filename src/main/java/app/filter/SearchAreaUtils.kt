/*
 * Chooses local filtering when this area's computed box is the same as or nested with the
 * requested area's own box, otherwise a new HTTP request.
 */
package app.filter

import android.app.Application
import app.common.isSameOrNested

fun SearchArea.compareSearchAreas(requestedSearchArea: SearchArea, app: Application): FilterMode =
    if (computeBbox(app).isSameOrNested(requestedSearchArea.getBbox(app))) {
        FilterMode.OnlyFilterVisible
    } else {
        FilterMode.NewHttpRequestRequired
    }
