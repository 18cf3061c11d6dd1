/*
 * Predicate that, only when filtering is on, is true for each item that is not an instance of the
 * selected item's runtime class.
 */
package app.route.state2

import app.location.LocationItem
import kotlin.jvm.internal.Ref

internal class PoiTypeFilter(
	private val shouldFilter: Boolean,
	private val selectedPoi: Ref.ObjectRef<LocationItem>
) : (LocationItem) -> Boolean {
	override fun invoke(poi: LocationItem): Boolean {
		return shouldFilter && !selectedPoi.element.javaClass.isInstance(poi)
	}
}
