package markers

/**
 * The kinds of marker the route drawer puts on the map for its waypoints; the icon name is the
 * layer marker key the map looks its icon up by.
 */
enum class MarkerType(private val iconName: String) {
    ROUTE_WAYPOINT("adac-client-ROUTE_WAYPOINT_MARKER"),
    ROUTE_DESTINATION("adac-client-ROUTE_DESTINATION_MARKER");

    fun getIconName(): String = iconName
}
