package de.renmeno.mobile.navigationcomponent

import app.geo.BoundingBox
import app.geo.LatLon
import com.google.gson.Gson
import com.mapbox.api.directions.v5.models.DirectionsRoute
import com.mapbox.geojson.Point
import com.mapbox.geojson.utils.PolylineUtils
import navigation.milestone.InstructionEngine
import navigation.NavigationHelper

/**
 * Holds information on a single route.
 */
class RouteInfo(waypoints: Array<LatLon>, directionsRoute: DirectionsRoute) {

    /**
     * All waypoints of this route.
     */
    val waypoints: Array<LatLon> = waypoints

    /**
     * The DirectionsRoute that created this object.
     */
    val directionsRoute: DirectionsRoute = directionsRoute

    /**
     * Geographic bounding box of this route.
     */
    val bounds: BoundingBox
        get() {
            // Bounds are decoded once, then served from boundsCache on every later read.
            if (boundsCache != null) {
                return boundsCache!!
            }
            // Starting from opposite infinities lets the first point set all four edges. With no
            // points the box stays inverted (south = +∞, north = −∞), and isValid rejects it.
            var south = Double.POSITIVE_INFINITY
            var north = Double.NEGATIVE_INFINITY
            var west = Double.POSITIVE_INFINITY
            var east = Double.NEGATIVE_INFINITY
            // Throws if geometry() is null. isValid checks geometry before it reads bounds.
            for (e in PolylineUtils.decode(directionsRoute.geometry()!!, PRECISION)) {
                val lat = e.latitude()
                val lon = e.longitude()
                south = Math.min(south, lat)
                west = Math.min(west, lon)
                north = Math.max(north, lat)
                east = Math.max(east, lon)
            }
            boundsCache = BoundingBox(north, west, south, east)
            return boundsCache!!
        }

    private var boundsCache: BoundingBox? = null

    /**
     * Total price of the route—the sum of all leg prices.
     * If there are any legs for which the price couldn't be determined, the total price will be a lower bound instead.
     *
     * `null` if there is no price information for any of the legs.
     */
    val totalPrice: Double?
        get() {
            val totalPrice = directionsRoute.legs()!!.sumByDouble { it.price() ?: 0.0 }
            return if (totalPrice > 0) totalPrice else null
        }

    /**
     * All hints applicable to the route.
     *
     * `null` if there are no hints for any of the legs.
     */
    val hints: Array<RouteHint>?
        get() {
            // The cache holds an empty array to mean "computed, nothing found", so a null cache
            // only means not computed yet. The getter still reports an empty result as null.
            if (hintsCache != null) {
                return if (hintsCache!!.isEmpty()) null else hintsCache
            }
            val hints = mutableListOf<RouteHint>()
            for (e in directionsRoute.legs()!!) {
                for (e1 in e.hints() ?: continue) {
                    // A hint with the same text, street names and country code as an earlier one
                    // is skipped, so repeats across elements of legs() appear only once.
                    if (hints.any { it.text == e1.hint() && it.streetNameArray.asList() == e1.streetNames() && it.countryCode == e1.countryCode() }) {
                        continue
                    }
                    hints.add(RouteHint(e1.hint()!!, e1.streetNames()!!, e1.countryCode()!!))
                }
            }
            hintsCache = hints.toTypedArray()
            return if (hintsCache!!.isEmpty()) null else hintsCache
        }

    private var hintsCache: Array<RouteHint>? = null

    /**
     * Whether the route is valid.
     */
    val isValid: Boolean
        get() {
            // Order matters here. && stops early, so bounds (which needs geometry) is only read
            // once geometry() is known to be non-null. A single-point geometry gives north ==
            // south, so it is invalid.
            return directionsRoute.legs()?.all { it.steps() != null } ?: false &&
                    directionsRoute.geometry() != null &&
                    bounds.run { north > south && west < east }
        }

    /**
     * All traffic alert corridors along the route.
     *
     * `null` if the route has no alert corridors.
     */
    val corridors: Array<TelviVio>?
        get() {
            if (corridorsCache != null) {
                return if (corridorsCache!!.isEmpty()) null else corridorsCache
            }
            val corridors = mutableListOf<TelviVio>()
            for (leg in directionsRoute.legs()!!) {
                corridors += leg.corridor()?.map { TelviVio(it.category!!, it.id!!, it.name, LatLon(it.location.lat, it.location.lon), it.distance, it.time, it.tags) } ?: continue
            }
            corridorsCache = corridors.toTypedArray()
            return if (corridorsCache!!.isEmpty()) null else corridorsCache
        }

    private var corridorsCache: Array<TelviVio>? = null

    /**
     * Vignettes for each country along the route.
     * `null` if the route does not touch any countries with vignettes.
     */
    val vignettes: Array<CountryDistance>?
        get() {
            if (vignettesCache != null) {
                return if (vignettesCache!!.isEmpty()) null else vignettesCache
            }
            val vignettes = mutableListOf<CountryDistance>()
            for (e in directionsRoute.legs()!!) {
                for (e1 in e.vignettes() ?: continue) {
                    // Entries with the same country code are merged by adding their distances,
                    // leaving one entry per country.
                    val existing = vignettes.firstOrNull { it.countryCode == e1.countryCode() }
                    if (existing != null) {
                        existing.setDistance(existing.getDistance() + e1.distance()!!)
                    } else {
                        vignettes.add(
                            CountryDistance(
                                e1.distance()!!,
                                e1.countryCode()!!
                            )
                        )
                    }
                }
            }
            vignettesCache = vignettes.toTypedArray()
            return if (vignettesCache!!.isEmpty()) null else vignettesCache
        }
    private var vignettesCache: Array<CountryDistance>? = null

    /**
     * Tolls accruing along the route.
     * `null` if the route has no tolls.
     */
    val charges: Array<TollCharge>?
        get() {
            if (chargesCache != null) {
                return if (chargesCache!!.isEmpty()) null else chargesCache
            }

            val totalPrices = mutableListOf<TollCharge>()
            for (leg in directionsRoute.legs()!!) {
                for (charge in leg.charges() ?: continue) {
                    // Charges are merged per currency and country pair. For example, 5.0 EUR and
                    // 3.5 EUR for the same country become one charge of 8.5, while a different
                    // currency stays separate.
                    val existingCharge = totalPrices.firstOrNull { it.currency == charge.currency && it.countryCode == charge.countryCode }
                    if (existingCharge != null) {
                        existingCharge.amount += charge.amount
                    } else {
                        totalPrices.add(
                            TollCharge(
                                charge.amount,
                                charge.currency!!,
                                charge.countryCode!!
                            )
                        )
                    }
                }
            }

            val result = totalPrices.toTypedArray()
            chargesCache = result
            return if (result.isEmpty()) null else result
        }
    private var chargesCache: Array<TollCharge>? = null

    /**
     * Index of the route that this route most closely resembles.
     *
     * Note the index is relative to `routes`.
     * @param routes Array of routes to search for.
     * @return Index of the route this route resembles most.
     * @throws IllegalArgumentException If `routes` is empty.
     */
    fun findMostSimilar(routes: Array<RouteInfo>): Int {
        // Checked here so the caller gets IllegalArgumentException. The returned index matches
        // routes because map keeps the order.
        require(!routes.isEmpty()) { "Cannot find most similar route in empty array" }
        return InstructionEngine.findMostSimilar(
            directionsRoute,
            arrayListOf(*(routes.map { it.directionsRoute }.toTypedArray()))
        )
    }

    /**
     * Route distance in meters.
     */
    val distance: Double
        get() {
            // A missing value yields NaN rather than 0, and NaN fails every comparison.
            return directionsRoute.distance() ?: Double.NaN
        }

    /**
     * Route duration in seconds
     */
    val duration: Double
        get() {
            return directionsRoute.duration() ?: Double.NaN
        }

    /**
     * Convert the route as returned from Mapbox into a JSON representation of a Valhalla route
     */
    fun toValhallaJson(): String {
        val maneuvers = mutableListOf<ValhallaManeuver>()
        val trip = ArrayList<Point>()

        for (leg in directionsRoute.legs()!!) {
            for (step in leg.steps()!!) {
                // Steps without a shape, or with fewer than two decoded points, add neither points
                // nor a maneuver.
                val lineString = step.geometry() ?: continue
                val lineStringDecoded = PolylineUtils.decode(
                    lineString,
                    PRECISION
                )
                if (lineStringDecoded.size < 2) {
                    continue
                }

                // Add the shape to the trip poly line, ignoring the first point which is the same as the last point of the previous line we added
                var previousLineBeginIndex = trip.size - 1
                if (previousLineBeginIndex < 0) {
                    previousLineBeginIndex = 0
                }
                val lineStringSimplified = PolylineUtils.simplify(lineStringDecoded, SIMPLIFY_TOLERANCE)
                // Example: a first step simplified to 3 points gives trip indices 0..2 and
                // maneuver (0, 2). A next step of 4 points drops its shared first point, giving
                // trip 0..5 and maneuver (2, 5). Consecutive maneuvers share their boundary index.
                trip.addAll(
                    lineStringSimplified.subList(
                        if (previousLineBeginIndex == 0) 0 else 1,
                        lineStringSimplified.size
                    )
                )

                // Add a maneuver for this bit of the line
                val beginLineIndex = previousLineBeginIndex
                val endLineIndex = trip.lastIndex
                maneuvers.add(ValhallaManeuver(beginLineIndex, endLineIndex))
            }
        }

        // Skipped for an empty trip, where lastIndex would be −1.
        if (trip.isNotEmpty()) {
            // Closing maneuver on the last point of the trip
            maneuvers.add(
                ValhallaManeuver(
                    trip.lastIndex,
                    trip.lastIndex
                )
            )
        }
        val tripEncoded = PolylineUtils.encode(trip, PRECISION)

        // All steps are flattened into a single leg with one encoded shape.
        val legs = mutableListOf<ValhallaLeg>()
        legs.add(
            ValhallaLeg(
                maneuvers,
                tripEncoded
            )
        )
        val route = ValhallaRoute(ValhallaTrip(legs))

        return Gson().toJson(route)
    }

    companion object {
        private val DEFAULT_HELPER = NavigationHelper()

        /**
         * The same precision is used for decode and encode, so the output shape keeps the input
         * precision.
         */
        private const val PRECISION = 6
        private const val SIMPLIFY_TOLERANCE = 1e-5
    }
}
