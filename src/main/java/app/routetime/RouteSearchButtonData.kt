/*
 * Describes one waypoint button in route search: its waypoint type, an optional stop, whether it
 * counts toward routing, and an id. It is parcelled by hand. writeToParcel writes the type name,
 * the stop, the routing flag as 1 or 0, and then the id, and ParcelCreator reads them back in that
 * order. The companion also builds these items from a favorite route's waypoints.
 */
package app.routetime

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import async.state.IdGenerator
import app.location.RouteStop
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseFavoriteRoute

data class RouteSearchButtonData(
    val destinationType: RouteWaypointType,
    val searchItem: RouteStop? = null,
    val addedToRouting: Boolean = true,
    override val internalId: String = IdGenerator.randomUuid()
) : RouteItem, Parcelable {

    fun getStopAddress(context: Context): String? = searchItem?.getRouteStopAddress(context)

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order must match createFromParcel; the enum travels as its name and is restored with
     * valueOf.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(destinationType.name)
        dest.writeParcelable(searchItem, flags)
        dest.writeInt(if (addedToRouting) 1 else 0)
        dest.writeString(internalId)
    }

    class ParcelCreator : Parcelable.Creator<RouteSearchButtonData> {
        override fun createFromParcel(source: Parcel): RouteSearchButtonData {
            return RouteSearchButtonData(
                RouteWaypointType.valueOf(source.readString()!!),
                source.readParcelable(RouteSearchButtonData::class.java.classLoader),
                source.readInt() != 0,
                source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<RouteSearchButtonData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RouteSearchButtonData> = ParcelCreator()

        fun createItemsFromFavoriteRoute(
            context: Context,
            route: CouchbaseFavoriteRoute
        ) = route.waypoints.mapIndexed { index, waypoint ->
            val type = when (index) {
                0 -> RouteWaypointType.START
                // With three waypoints, indices 0, 1 and 2 become START, INTERMEDIATE_STOP and
                // END; a single waypoint matches index 0 first and so becomes START.
                route.waypoints.size - 1 -> RouteWaypointType.END
                else -> RouteWaypointType.INTERMEDIATE_STOP
            }

            RouteSearchButtonData(
                destinationType = type,
                searchItem = waypoint.toNavigationPoint(context),
                internalId = waypoint.id ?: IdGenerator.randomUuid()
            )
        }
    }
}
