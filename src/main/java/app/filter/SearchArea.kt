/*
 * Models the area a search covers as a sealed hierarchy with one bounding-box variant, which also
 * resolves the location that distances are measured from. Each area offers two boxes: getBbox
 * returns the bounds it was built with, while computeBbox derives a box around the map center
 * sized to the screen and caches it on the instance. Equality and hashing use only the box, center
 * and distance-base override, so the cache does not affect comparisons.
 */
package app.filter

import android.content.Context
import android.util.DisplayMetrics
import app.ext.DimensionUtils
import app.ext.WindowManagerUtils
import app.geo.BoundingBox
import app.geo.LatLon
import app.geo.MapProjection
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import distance.DistanceBaseLocation
import distance.DistanceBaseType
import location.LocationManager2

sealed class SearchArea : ResultResolver {

    class BoundingBoxSearchArea(private val bbox: BoundingBox,
                                private val mapCenter: LocationWrapper,
                                private val overriddenDistanceBaseLocation: DistanceBaseLocation? = null): SearchArea() {

        companion object Factory {
            /**
             * The box reaches distanceInM from location along the four compass bearings, and
             * distanceInM defaults to 10000. The location also becomes the distance base.
             */
            fun fromLocation(location: LocationWrapper, distanceInM: Long = 10000): BoundingBoxSearchArea {
                val newBbox = BoundingBox(
                    location.destinationPoint(90.0, distanceInM).lat,
                    location.destinationPoint(180.0, distanceInM).lon,
                    location.destinationPoint(270.0, distanceInM).lat,
                    location.destinationPoint(0.0, distanceInM).lon
                )
                // Unlike areas built from the map, this fixes the distance base to the given
                // location instead of asking the location manager.
                return BoundingBoxSearchArea(newBbox, location, DistanceBaseLocation(DistanceBaseType.LOCATION, location))
            }

            /**
             * Converts the plain coordinate and delegates; here the caller must always pass a
             * distance.
             */
            fun fromPoint(location: LatLon, distanceInM: Long): BoundingBoxSearchArea = fromLocation(LocationWrapper.fromLatLon(location), distanceInM)
        }

        private var currentBbox = bbox

        /**
         * The override wins; without one, the distance base is taken from the location manager.
         */
        override fun resolve(locationManager: LocationManager2) =
            overriddenDistanceBaseLocation ?: DistanceBaseLocation.fromLocationManager(locationManager)

        override fun computeBbox(context: Context): BoundingBox {
            // Once set, the cached box is returned for any later context, so the first display
            // size decides the result.
            cachedBbox?.let {
                return it
            }
            //scaled to 1.5 times the size of the display
            val metrics = DisplayMetrics()
            // getMetrics fills the pixel height and width of the default display.
            WindowManagerUtils.getWindowManager(context).defaultDisplay.getMetrics(metrics)

            val heightDP = DimensionUtils.pxToDp(metrics.heightPixels)
            val widthDP = DimensionUtils.pxToDp(metrics.widthPixels)

            // Example: a 400 by 800 dp display asks for a 600 by 1200 dp box around the map
            // center, with the fixed value 10.0.
            return MapProjection.bboxForCenter(
                mapCenter.lat,
                mapCenter.lon,
                10.0,
                (widthDP * 1.5f),
                (heightDP * 1.5f)
            )
                .also {
                    cachedBbox = it
                }
        }

        /**
         * Returns the constructor box unchanged and ignores both the context and the cache.
         */
        override fun getBbox(context: Context): BoundingBox = bbox

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BoundingBoxSearchArea) return false

            if (bbox != other.bbox) return false
            if (mapCenter != other.mapCenter) return false
            if (overriddenDistanceBaseLocation != other.overriddenDistanceBaseLocation) return false

            return true
        }

        override fun hashCode(): Int {
            var result = bbox.hashCode()
            result = 31 * result + mapCenter.hashCode()
            result = 31 * result + (overriddenDistanceBaseLocation?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String = "BoundingBox(bbox=$bbox, mapCenter=$mapCenter, overriddenDistanceBaseLocation=$overriddenDistanceBaseLocation)"
    }

    /**
     * Written only by computeBbox and never cleared in the shown code.
     */
    protected var cachedBbox: BoundingBox? = null

    abstract fun computeBbox(context: Context): BoundingBox

    abstract fun getBbox(context: Context): BoundingBox
}
