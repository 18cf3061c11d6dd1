package app.poimap

import app.location.LocationItem
import async.state.Loadable

/** The POIs a manager shows and the state of the load that gave them. */
data class PoiLoadResult(val pois: List<LocationItem>, val resultState: Loadable<List<LocationItem>>)

/** The input a load was made for and its result. */
class ApiResult<T>(val input: Any?, val result: Loadable<T>)
