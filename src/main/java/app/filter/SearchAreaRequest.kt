/*
 * Pairs a search area with the map state it came from and whether the map was still moving, with
 * value equality over all three so the publisher's duplicate check can drop repeats.
 */
package app.filter

import de.renmeno.mobile.maputils.MapStateHolder

class SearchAreaRequest(val searchArea: SearchArea,
                        val mapState: MapStateHolder,
                        isMapMoving: Boolean) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchAreaRequest) return false

        if (searchArea != other.searchArea) return false
        if (mapState != other.mapState) return false
        // The moving flag counts, so a moving and an idle request for the same area are unequal
        // and both pass the check.
        if (mapMoving != other.mapMoving) return false

        return true
    }

    override fun hashCode(): Int {
        var result = searchArea.hashCode()
        result = 31 * result + mapState.hashCode()
        result = 31 * result + mapMoving.hashCode()
        return result
    }

    override fun toString(): String =
        "SearchAreaRequest(searchArea=$searchArea, mapState=$mapState, isMapMoving=$mapMoving)"

    /**
     * signals that the map is currently moving
     */
    val mapMoving: Boolean = isMapMoving
}
