/*
 * Maps each point of interest: the one whose id matches the shared selected item becomes that
 * item, and other selected ones go through asSelected(false).
 */
package app.route.state2

import app.location.LocationItem
import kotlin.jvm.internal.Ref

internal class PoiSelectionMapper(private val selectedPoi: Ref.ObjectRef<LocationItem>) :
	(LocationItem) -> LocationItem {
	override fun invoke(poi: LocationItem): LocationItem {
		return when {
			poi.id == selectedPoi.element.id -> selectedPoi.element
			poi.selected -> poi.asSelected(false)
			else -> poi
		}
	}
}
