package app.poimap

import app.location.LocationItem
import async.state.Loadable

/** The POIs a load pass shows, and the state of the load they come from. */
data class PoiLoadResult(val pois: List<LocationItem>, val resultState: Loadable<List<LocationItem>>)

/** The result of the requests made for one input ([params]). */
data class ApiResult(val params: Any?, val status: Loadable<List<LocationItem>>)
