/*
 * Turns waypoint lists and route options into directions requests and hands a chosen route to
 * navigation views. requestRoute converts RouteOptions into CostingOptions and a configured
 * DirectionsRouter, then wraps the call in a Single. enqueueRouteCall's callback maps the response
 * or failure to either a RouteResult or a RouteException. buildNavigationArguments turns a
 * RouteInfo and NavigationOptions into a Bundle shared by the fragment and Android Auto screen
 * factories, while the route JSON itself is passed through the default shared preferences. The
 * constructor URLs are fixed per instance: serviceUrl feeds every request, and the style and fcd
 * URLs feed every navigation Bundle.
 */
package de.renmeno.mobile.navigationcomponent

import android.content.Context
import android.os.Bundle
import android.preference.PreferenceManager
import androidx.car.app.Session
import de.renmeno.mobile.navigation.R
import app.geo.LatLon
import app.geo.MapApiKey
import app.geo.MapModel
import routing.DirectionsRouter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import com.google.gson.GsonBuilder
import com.mapbox.api.directions.v5.CostingOptions
import com.mapbox.api.directions.v5.DirectionsAdapterFactory
import com.mapbox.api.directions.v5.models.DirectionsResponse
import com.mapbox.geojson.Point
import com.mapbox.geojson.PointAsCoordinatesTypeAdapter
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.geometry.LatLng
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import java.util.Locale

/**
 * Each URL can be overridden per instance; context is used to build the router, to reach the
 * default shared preferences and to create RouteMapDisplay.
 */
class NavigationRouter(
    private val context: Context,
    private val serviceUrl: String = "https://maps.example",
    private val mapDayStyleUrl: String = "https://maps.example/map/styles/bright/style.json",
    private val mapNightStyleUrl: String = "https://maps.example/map/styles/dark/style.json",
    private val fcdUrl: String = "https://traffic.example/fcd"
) {
    /**
     * requestRoute maps AUTOMOBILE, and a null profile, to "driving"; the other three values map
     * to their own profile names.
     */
    enum class RouteProfile {
        AUTOMOBILE,
        MOTORCYCLE,
        PEDESTRIAN,
        BICYCLE
    }

    /**
     * Every field is nullable and defaults to null, and requestRoute passes each one unchanged to
     * the builders, except that arrays become lists, corridorCategories becomes an empty array and
     * maxTunnelLength is divided by 1000.
     */
    data class RouteOptions(
        val profile: RouteProfile? = null,
        val weight: Double? = null,
        val height: Double? = null,
        val width: Double? = null,
        val length: Double? = null,
        val maxSpeed: Int? = null,
        val speedFactor: Double? = null,
        val motorhome: Boolean? = null,
        val trailer: Boolean? = null,
        val avoidMotorways: Boolean? = null,
        val avoidFerries: Boolean? = null,
        val avoidTollCountries: Array<String>? = null,
        val avoidAllTolls: Boolean? = null,
        val avoidVignetteCountries: Array<String>? = null,
        val avoidAllVignettes: Boolean? = null,
        val avoidCountries: Array<String>? = null,
        val maxTunnelLength: Double? = null,
        val dateTime: String? = null,
        val dateTimeIsArrival: Boolean? = null,
        val corridorCategories: Array<String>? = null,
        val calculateCharges: Boolean? = null,
        val forceTrafficWarning: Boolean? = null,
        val routeShape: String? = null,
        val traceRouteShape: Boolean? = null
    )

    /**
     * Each waypoint's type is sent in the same order as the waypoints, origin and destination
     * included.
     */
    enum class WaypointType {
        BREAK,
        VIA,
        NEAR;

        companion object WaypointTypeCompanion {
            /**
             * The when covers every constant, so adding a constant without a name here fails to
             * compile.
             */
            fun toApiName(waypointType: WaypointType): String {
                return when (waypointType) {
                    WaypointType.BREAK -> "break"
                    WaypointType.VIA -> "via"
                    WaypointType.NEAR -> "near"
                }
            }
        }
    }

    /**
     * A waypoint with no radius is sent with Double.POSITIVE_INFINITY in its radius slot.
     */
    data class Waypoint(
        val location: LatLon,
        val type: WaypointType = WaypointType.BREAK,
        val radius: Double? = null
    )

    /**
     * Defaults apply both when fields are omitted and when null is passed to
     * buildNavigationArguments.
     */
    data class NavigationOptions(
        val shouldSimulateRoute: Boolean = false,
        val enableFasterRouteDetection: Boolean = true
    )

    /**
     * Builds the whole request eagerly but sends nothing until the returned Single is subscribed;
     * the first waypoint is the origin, the last is the destination and any in between are added
     * as intermediate waypoints.
     */
    fun requestRoute(waypoints: Array<out Waypoint>, options: RouteOptions?): Single<RouteResult> {
        /**
         * Fewer than two waypoints are accepted only when traceRouteShape is true; otherwise the
         * caller gets the exception synchronously, before any Single exists.
         */
        if (waypoints.size < 2 && options?.traceRouteShape != true) throw IllegalArgumentException("Need at least two waypoints for routing")

        val theOptions = options ?: RouteOptions()

        val firstCoord = waypoints[0]
        val lastCoord = waypoints.last()

        val costingOptions = CostingOptions.builder()
            .weight(theOptions.weight)
            .height(theOptions.height)
            .width(theOptions.width)
            .length(theOptions.length)
            .maxSpeed(theOptions.maxSpeed)
            .speedFactor(theOptions.speedFactor)
            .motorhome(theOptions.motorhome)
            .trailer(theOptions.trailer)
            .avoidMotorways(theOptions.avoidMotorways)
            .avoidFerry(theOptions.avoidFerries)
            .avoidTollCountries(theOptions.avoidTollCountries?.toList())
            .avoidTolls(theOptions.avoidAllTolls)
            .avoidVignetteCountries(theOptions.avoidVignetteCountries?.toList())
            .avoidVignettes(theOptions.avoidAllVignettes)
            .avoidCountries(theOptions.avoidCountries?.toList())
            .maxTunnelLength(theOptions.maxTunnelLength?.let { it / 1000.0 })
            .build()

        val profileName = when (theOptions.profile) {
            RouteProfile.MOTORCYCLE -> "driving-motorcycle"
            RouteProfile.PEDESTRIAN -> "walking"
            RouteProfile.BICYCLE -> "cycling"
            else -> "driving"
        }

        /**
         * A null category array becomes empty so the spread below always has an array to expand.
         */
        val corridorCategories = theOptions.corridorCategories ?: arrayOf()

        val builder = DirectionsRouter.builder(context)
            .baseUrl(serviceUrl)
            .endpoint("nav")
            .profile(profileName)
            .accessToken(MapApiKey.apiKey)
            .locale(Locale.GERMAN)
            .units("metric")
            .origin(Point.fromLngLat(firstCoord.location.longitude, firstCoord.location.latitude))
            .destination(
                Point.fromLngLat(
                    lastCoord.location.longitude,
                    lastCoord.location.latitude
                )
            )
            .costingOptions(costingOptions)
            .dateTime(theOptions.dateTime)
            .dateTimeIsArrival(theOptions.dateTimeIsArrival)
            .corridorCategories(*corridorCategories)
            .calculateCharges(theOptions.calculateCharges)
            .forceTrafficWarning(theOptions.forceTrafficWarning)
            .routeShape(theOptions.routeShape)
            .traceRouteShape(theOptions.traceRouteShape)

        /**
         * drop(1).dropLast(1) skips origin and destination; with exactly two waypoints no
         * intermediate is added.
         */
        for (intermediate in waypoints.drop(1).dropLast(1)) {
            builder.addWaypoint(
                Point.fromLngLat(
                    intermediate.location.longitude,
                    intermediate.location.latitude
                )
            )
        }

        /**
         * One radius per waypoint, in order; for radii null, 50.0, null this sends [Infinity,
         * 50.0, Infinity].
         */
        builder.radiuses(*waypoints.map { it.radius ?: Double.POSITIVE_INFINITY }.toDoubleArray())

        builder.waypointTypes(*waypoints.map { WaypointType.toApiName(it.type) }.toTypedArray())

        val router = builder.build()

        /**
         * Each subscription calls enqueueRouteCall with the same router built above.
         */
        return Single.create { emitter ->
            this.enqueueRouteCall(router, waypoints, emitter)
        }
    }

    /**
     * Every location becomes a BREAK waypoint with no radius, so each radius sent is infinity.
     */
    fun requestRouteFromLocations(
        waypoints: Array<out LatLon>,
        options: RouteOptions?
    ): Single<RouteResult> {
        return requestRoute(waypoints.map { Waypoint(it) }.toTypedArray(), options)
    }

    /**
     * Registers the callback on the router and then makes disposal of the Single cancel the call
     * through cancelRouteCall.
     */
    private fun enqueueRouteCall(
        router: DirectionsRouter,
        waypoints: Array<out Waypoint>,
        emitter: SingleEmitter<RouteResult>
    ) {
        router.getRoute(object : Callback<DirectionsResponse> {
            // IOException is the only failure reported as IO_ERROR; any other throwable becomes
            // UNKNOWN_ERROR, and the original is kept as cause.
            override fun onFailure(call: Call<DirectionsResponse>, t: Throwable) {
                // After disposal nothing is emitted, so a late callback does not signal a
                // subscriber that has gone.
                if (!emitter.isDisposed) {
                    if (t is IOException) {
                        emitter.onError(
                            RouteException(
                                RouteError.IO_ERROR,
                                "I/O error",
                                t
                            )
                        )
                    } else {
                        emitter.onError(
                            RouteException(
                                RouteError.UNKNOWN_ERROR,
                                "Unknown error",
                                t
                            )
                        )
                    }
                }
            }

            override fun onResponse(
                call: Call<DirectionsResponse>,
                response: Response<DirectionsResponse>
            ) {
                if (!emitter.isDisposed) {
                    // Marks a body that came from the error body, which later decides whether an
                    // "Ok" code counts as success.
                    var gotErrorBody = false

                    var body = response.body()

                    // When there is no body, try to parse the server-provided error body
                    if (body == null) {
                        try {
                            // Any exception while reading or parsing the error body is swallowed,
                            // leaving body null, which ends in UNKNOWN_ERROR below.
                            body = DirectionsResponse.fromJson(response.errorBody()?.string())
                            if (body != null) {
                                gotErrorBody = true
                            }
                        } catch (e: Exception) {
                            // Note: Intentionally ignored
                        }
                    }

                    // Proceeds for a normal body with any code, or for an error body whose code is
                    // not "Ok"; a missing body, or an error body that claims "Ok", falls to the
                    // final else.
                    if (body != null && (body.code() != "Ok" || !gotErrorBody)) {
                        // Kept mutable so an "Ok" response with no usable route can be turned into
                        // "NoRoute" and handled by the error branch below.
                        var code = body.code()
                        if (code == "Ok") {
                            val responseRoutes = body.routes()
                            val routes = responseRoutes?.map {
                                // Each route gets the locations of all requested waypoints, and
                                // routes failing isValid are dropped.
                                RouteInfo(
                                    waypoints.map { it.location }.toTypedArray(),
                                    directionsRoute = it
                                )
                            }?.filter { it.isValid } ?: emptyList<RouteInfo>()

                            // An "Ok" with null routes, an empty list or only invalid routes is
                            // reported as NO_ROUTE.
                            if (routes.isEmpty()) {
                                code = "NoRoute"
                            } else {
                                // Only "TrafficNotConsidered" is recognised; any other warning
                                // string becomes UNKNOWN_WARNING with the raw string as its text,
                                // and missing warnings give an empty array.
                                val warnings =
                                    body.warnings()?.map {
                                        if (it == "TrafficNotConsidered") {
                                            return@map RouteWarning(
                                                NavigationWarning.TRAFFIC_NOT_CONSIDERED,
                                                "Traffic not considered"
                                            )
                                        } else {
                                            return@map RouteWarning(
                                                NavigationWarning.UNKNOWN_WARNING,
                                                it
                                            )
                                        }
                                    } ?: emptyList()
                                emitter.onSuccess(
                                    RouteResult(
                                        routes.toTypedArray(),
                                        warnings.toTypedArray()
                                    )
                                )
                            }
                        }

                        // Reached both for server error codes and for the "NoRoute" set above;
                        // after onSuccess the code is still "Ok", so no second signal is emitted.
                        if (code != "Ok") {
                            // Three codes have fixed errors; any other code becomes SERVER_ERROR
                            // with a readable text, e.g. "InvalidInput" with message "bad point"
                            // gives "Invalid input: bad point", and "Foo" with no message gives
                            // "Foo".
                            val error = when (code) {
                                "NoSegment" -> RouteException(
                                    RouteError.NO_SEGMENT,
                                    "No road segment found"
                                )
                                "NoRoute" -> RouteException(RouteError.NO_ROUTE, "No route found")
                                "TooFar" -> RouteException(
                                    RouteError.TOO_FAR,
                                    "Coordinates too far apart"
                                )
                                else -> {
                                    val message = body.message()
                                    var readableCode = code
                                    if ("InvalidInput" == code) {
                                        readableCode = "Invalid input"
                                    }
                                    if (message != null) {
                                        readableCode = "$readableCode: $message"
                                    }
                                    RouteException(RouteError.SERVER_ERROR, readableCode)
                                }
                            }

                            emitter.onError(error)
                        }
                    } else {
                        emitter.onError(
                            RouteException(
                                RouteError.UNKNOWN_ERROR,
                                "Unknown error"
                            )
                        )
                    }
                }
            }
        })

        // Disposing the Single cancels the running call on this router.
        emitter.setCancellable { cancelRouteCall(router) }
    }

    private fun cancelRouteCall(router: DirectionsRouter) {
        router.cancelCall()
    }

    /**
     * Shared by both navigation factories, so the fragment and the Android Auto screen receive
     * identical keys.
     */
    private fun buildNavigationArguments(route: RouteInfo, options: NavigationOptions?): Bundle {
        val theOptions = options ?: NavigationOptions()

        // The camera starts on the first waypoint at zoom 16, with latitude and longitude swapped
        // into LatLng order.
        val initialLocation = route.waypoints.first()
        val initialCameraPosition = CameraPosition.Builder()
            .target(LatLng(initialLocation.latitude, initialLocation.longitude))
            .zoom(16.0)
            .build()

        val navigationOptions = Bundle()

        // The adapters make Gson serialise the directions route models, with Point written as
        // coordinates.
        val gsonBuilder = GsonBuilder()
        gsonBuilder.registerTypeAdapterFactory(DirectionsAdapterFactory.create())
        gsonBuilder.registerTypeAdapter(Point::class.java, PointAsCoordinatesTypeAdapter())

        // The route JSON is handed over through the default shared preferences
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString("navigation_view_route_json", gsonBuilder.create().toJson(route.directionsRoute))
            .apply();

        navigationOptions.putParcelable(
            "navigation_view_initial_map_position",
            initialCameraPosition
        )

        navigationOptions.putBoolean(
            "navigation_view_simulate_route",
            theOptions.shouldSimulateRoute
        )

        navigationOptions.putBoolean(
            "navigation_view_enable_faster_route_detection",
            theOptions.enableFasterRouteDetection
        )

        // Theme resources are passed as ids, not as style objects.
        navigationOptions.putInt(
            "navigation_view_light_theme",
            R.style.navigation_NavigationViewLight
        )

        navigationOptions.putInt(
            "navigation_view_dark_theme",
            R.style.navigation_NavigationViewDark
        )

        // Style and fcd URLs are passed through MapApiKey.appendApiKey before being stored.
        navigationOptions.putString("navigation_view_light_map_style", MapApiKey.appendApiKey(mapDayStyleUrl))

        navigationOptions.putString("navigation_view_dark_map_style", MapApiKey.appendApiKey(mapNightStyleUrl))

        navigationOptions.putString("navigation_view_fcd_url", MapApiKey.appendApiKey(fcdUrl))

        return navigationOptions
    }

    /**
     * The fragment receives its configuration only through arguments, and building them also
     * writes the route into preferences.
     */
    fun createNavigationFragment(route: RouteInfo, options: NavigationOptions?): NavigationHostFragment {
        val fragment = NavigationHostFragment()
        fragment.arguments = buildNavigationArguments(route, options)
        return fragment
    }

    /**
     * Same arguments as the fragment, handed to the screen together with the car session.
     */
    fun createNavigationScreen(
        androidAutoSession: Session,
        route: RouteInfo,
        options: NavigationOptions?
    ): NavigationScreen {
        return NavigationScreen(androidAutoSession, buildNavigationArguments(route, options))
    }

    /**
     * Passes its inputs through to RouteMapDisplay together with this router's context.
     */
    fun showRoutes(
        routes: Array<RouteInfo>,
        selectedIndex: Int,
        mapModel: MapModel,
        visible: Boolean
    ): RouteMapDisplay {
        return RouteMapDisplay(context, routes, selectedIndex, mapModel, visible)
    }
}
