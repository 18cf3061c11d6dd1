/*
 * Stateless callback that records a cancelled change of start location with route planning
 * analytics.
 */
package app.pager

import analytics.tracking.RoutePlanningScreen
import analytics.tracking.StartLocationAction

object CancelActionHandler : () -> Unit {
    override fun invoke() {
        RoutePlanningScreen.trackChangeStart(StartLocationAction.CANCEL)
    }
}
