/*
 * Holds a chosen route together with an optional energy saving in percent.
 */
package app.pager

import de.renmeno.mobile.navigationcomponent.RouteInfo

data class SelectedRouteData(
    val route: RouteInfo,
    val energySavingInPercent: Int?
)
