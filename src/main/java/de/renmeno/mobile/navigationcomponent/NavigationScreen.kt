/*
 * Runs an Android Auto navigation screen backed by a Mapbox navigation session. On construction it
 * registers with the car NavigationManager, sets up map keys and theme, and starts navigation
 * through a NavigationSurfaceController. Progress, off-route and milestone events update the
 * instruction and summary controllers. refreshGuidance then maps those controllers to RoutingInfo
 * and a TravelEstimate, posts a trip update to the main thread and invalidates, so onGetTemplate
 * rebuilds the template. The dark theme combines forceDark with the view model's dark flag and is
 * written back into the options bundle. release ends the session, and an exit requested while the
 * screen is not resumed waits for the next onResume.
 */
package de.renmeno.mobile.navigationcomponent

import de.renmeno.mobile.navigation.R
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Surface

import androidx.car.app.CarToast
import androidx.car.app.Screen
import androidx.car.app.Session
import androidx.car.app.model.Action
import androidx.car.app.model.ActionStrip
import androidx.car.app.model.CarColor
import androidx.car.app.model.CarIcon
import androidx.car.app.model.Template
import androidx.car.app.navigation.NavigationManager
import androidx.car.app.navigation.NavigationManagerCallback
import androidx.car.app.navigation.model.NavigationTemplate
import androidx.car.app.navigation.model.RoutingInfo
import androidx.car.app.navigation.model.Step
import androidx.car.app.navigation.model.TravelEstimate
import androidx.car.app.navigation.model.Trip
import androidx.car.app.notification.CarAppExtender
import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.storage.FileSource
import com.mapbox.services.android.navigation.ui.v5.NavigationSurfaceController
import com.mapbox.services.android.navigation.ui.v5.NavigationViewModel
import com.mapbox.services.android.navigation.v5.navigation.MapboxNavigationOptions
import com.mapbox.services.android.navigation.ui.v5.listeners.NavigationListener
import app.geo.MapApiKey
import app.geo.MapInsets
import app.math.RoundingUtils
import com.mapbox.services.android.navigation.v5.navigation.notification.NotificationBuilderConsumer
import com.mapbox.services.android.navigation.ui.v5.NavigationViewOptions
import com.mapbox.services.android.navigation.v5.routeprogress.RouteProgress
import com.mapbox.services.android.navigation.v5.routeprogress.RouteProgressListener
import mapinit.MapInitializer

/**
 * The options bundle is read for the initial camera, route and theme values, and updateTheme also
 * writes into it.
 */
class NavigationScreen(
    session: Session,
    private val options: Bundle
) : Screen(session.carContext) {

    /**
     * Called once navigation finishes: at once if the screen is resumed, otherwise from the next
     * onResume.
     */
    var exitListener: NavigationExitListener? = null

    /**
     * Receives navigationStarted in setupNavigation and navigationEnded in release.
     */
    private val navigationManager = carContext
        .getCarService(NavigationManager::class.java)

    /**
     * Both controllers are assigned in setupNavigation, which runs from init, before any
     * navigation listener can call them.
     */
    private lateinit var instructionController: com.mapbox.services.android.navigation.ui.v5.instruction.InstructionController
    private lateinit var summaryController: com.mapbox.services.android.navigation.ui.v5.summary.SummaryController

    /**
     * Set to null by release, so every later ?. call on it does nothing.
     */
    private var surfaceController: NavigationSurfaceController? = null
    private var currentTrip: Trip? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reads currentTrip when it runs rather than when it is posted, so a queued post always sends
     * the newest trip.
     */
    private val tripUpdater = Runnable {
        currentTrip?.let { navigationManager.updateTrip(it) }
    }

    /**
     * These are the last values shown. refreshGuidance compares them to skip redundant updates,
     * and both the notification consumer and onGetTemplate read them.
     */
    private var routingInfo: RoutingInfo? = null
    private var travelEstimate: TravelEstimate? = null

    private var muted = false

    /**
     * Set when navigation finishes while the screen is below RESUMED; the init observer consumes
     * it.
     */
    private var exitPending = false

    private var systemDarkMode = false
    /**
     * Holds the combined dark state last applied by updateTheme.
     */
    private var lastDarkMode: Boolean? = null

    var forceDark: Boolean = false
        set(value) {
            field = value
            // The new flag is compared with the last applied combined state. Example: with the
            // system flag off and lastDarkMode false, setting true calls updateTheme, which
            // applies dark, and the map style is reloaded.
            if (value != lastDarkMode) {
                updateTheme()
                surfaceController?.reloadMapStyle()
            }
        }

    /**
     * Runs setupNavigation, which starts the car navigation session and the Mapbox session, then
     * watches for resume to finish a deferred exit.
     */
    init {
        setupNavigation()
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                // Finishes an exit that was requested while the screen was not resumed.
                if (exitPending) {
                    exitPending = false
                    exitListener?.onExit()
                }
            }
        })
    }

    val fcdSettings = FcdSettings()

    var viewPadding: MapInsets = MapInsets.ZERO
        set(value) {
            field = value
            // Values are rounded and passed in top, left, bottom, right order. Nothing is applied
            // while no surface controller exists.
            surfaceController?.setPadding(
                RoundingUtils.round(value.top.toFloat()),
                RoundingUtils.round(value.left.toFloat()),
                RoundingUtils.round(value.bottom.toFloat()),
                RoundingUtils.round(value.right.toFloat())
            )
        }

    private fun setupNavigation() {
        // A stop requested by the car host is forwarded to the surface controller.
        navigationManager.setNavigationManagerCallback(object : NavigationManagerCallback {
            override fun onStopNavigation() {
                surfaceController?.onStopNavigation()
            }

            override fun onAutoDriveEnabled() {
            }
        })
        navigationManager.navigationStarted()

        // Map initialisation and the keys are set before the surface controller that uses them is
        // created.
        MapInitializer.initialize(carContext)

        val fs = FileSource.getInstance(carContext)
        fs.setApimKey(MapApiKey.secondaryApiKey)

        NavigationViewModel.apiKey = MapApiKey.apiKey
        NavigationViewModel.secondaryApiKey = MapApiKey.secondaryApiKey

        // Writes the theme and map style keys into options and saves them before the surface
        // controller is built.
        updateTheme()

        val sc = NavigationSurfaceController(carContext, this)
        surfaceController = sc
        instructionController =
            com.mapbox.services.android.navigation.ui.v5.instruction.InstructionController(sc.navigationViewModel)
        summaryController =
            com.mapbox.services.android.navigation.ui.v5.summary.SummaryController(sc.navigationViewModel)

        // May be null when the bundle has no such entry.
        val initialCameraPosition =
            options.getParcelable<CameraPosition>("navigation_view_initial_map_position")

        // This callback builds the notification and view options, starts navigation and only then
        // registers the event listeners.
        sc.prepare({ _ ->
            fcdSettings.setConfig(sc.navigationViewModel.retrieveLocationTelemetry())
            val nb = MapboxNavigationOptions.builder()
            nb.notificationBuilderConsumer(object : NotificationBuilderConsumer {
                // Held per consumer, so importance drops only while consecutive notifications show
                // the same step.
                private var previousStep: Step? = null

                override fun apply(builder: NotificationCompat.Builder) {
                    builder.setLargeIcon(null as android.graphics.Bitmap?)
                    builder.setCategory("navigation")

                    // Before the first routing info exists, the notification keeps only the icon
                    // reset and the category.
                    val distance = routingInfo?.currentDistance ?: return
                    val step = routingInfo?.currentStep ?: return

                    val isSameStep = previousStep == step
                    previousStep = step

                    val iconRes =
                        step.maneuver?.icon?.icon?.resId ?: R.drawable.navigation_ic_navigation

                    val distanceText = sc.numberFormat.format(distance.displayDistance)
                    // Maps displayUnit codes to suffixes: 1 gives m, 2 and 3 give km, 4 and 5 give
                    // mi, 6 ft, 7 yd, and anything else gives nothing. For example, unit 2
                    // produces the formatted distance followed by km.
                    val unitText = when (distance.displayUnit) {
                        1  -> "m"
                        2, 3 -> "km"
                        6  -> "ft"
                        7  -> "yd"
                        4, 5 -> "mi"
                        else -> ""
                    }

                    // A repeated step gets 2 and a new step gets 4.
                    val importance = if (isSameStep) 2 else 4

                    val notificationInfo = CarAppExtender.Builder()
                        .setColor(CarColor.createCustom(0xFF4574D8.toInt(), 0xFF4574D8.toInt()))
                        .setContentTitle("$distanceText $unitText")
                        .setContentText(step.cue?.toCharSequence() ?: "")
                        .setImportance(importance)
                        .setSmallIcon(iconRes)
                        .build()

                    builder.extend(notificationInfo)
                }
            })

            val viewOptions = NavigationViewOptions.builder()
            viewOptions.shouldSimulateRoute(false)
            // On finish, release runs first, then the exit goes to the listener or is deferred by
            // lifecycle state.
            viewOptions.navigationListener(object : NavigationListener {
                override fun onCancelNavigation() {}
                override fun onNavigationFinished() {
                    release()
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        exitListener?.onExit()
                    } else {
                        exitPending = true
                    }
                }

                override fun onNavigationRunning() {}
            })

            // The route and the bundle options are loaded into both builders before nb.build(), so
            // they are included in the options passed on.
            NavigationOptionsHelper.loadRouteJson(carContext, viewOptions)
            NavigationOptionsHelper.readNavigationOptions(options, viewOptions, nb)
            viewOptions.navigationOptions(nb.build())

            val navOptions = viewOptions.build()
            sc.startNavigation(navOptions)

            // Observed with this screen as the lifecycle owner. The theme is reapplied and the
            // style reloaded only when the combined dark state differs from the last applied one.
            sc.navigationViewModel.forceDarkMode.observe(this) { isDark ->
                systemDarkMode = isDark
                if (isDark != lastDarkMode) {
                    updateTheme()
                    surfaceController?.reloadMapStyle()
                }
            }

            // If no navigation instance is returned, none of the listeners below are registered.
            val navigation = sc.navigationViewModel.retrieveNavigation()

            navigation?.addProgressChangeListener(object : RouteProgressListener {
                override fun onLocationUpdate(location: Location) {}

                override fun onProgressChange(
                    location: Location,
                    tilesLocation: Location,
                    routeProgress: RouteProgress,
                    isOffroute: Boolean
                ) {
                    // The controllers are updated before refreshGuidance, because the mapper reads
                    // their state.
                    instructionController.updateProgress()
                    summaryController.updateProgress()

                    refreshGuidance(sc)
                }
            })

            navigation?.addOffRouteListener {
                instructionController.showRerouteState()
                summaryController.showRerouteState()

                refreshGuidance(sc)
            }

            navigation?.addMilestoneEventListener { _, _, _, _ ->
                instructionController.updateBannerInstructions()
                refreshGuidance(sc)
            }

            // A faster-route toast appears only while the view model reports navigation running.
            navigation?.addFasterRouteListener { _ ->
                if (sc.navigationViewModel.isRunning()) {
                    CarToast.makeText(
                        carContext,
                        R.string.navigation_faster_route_found,
                        CarToast.LENGTH_SHORT
                    ).show()
                }
            }
        }, initialCameraPosition)
    }

    fun release() {
        surfaceController?.stopNavigationSession()
        surfaceController = null
        // Pending trip updates are dropped, so no updateTrip is sent after navigationEnded.
        handler.removeCallbacks(tripUpdater)
        navigationManager.navigationEnded()
    }

    fun setSurface(surface: Surface?, width: Int, height: Int) {
        surfaceController?.setSurface(surface, width, height)
    }

    private fun updateTheme() {
        val dark = forceDark || systemDarkMode
        // Copies the chosen variant into the active keys. For example, when dark,
        // navigation_view_theme takes the value stored under navigation_view_dark_theme.
        options.putInt("navigation_view_theme", options.getInt(if (dark) "navigation_view_dark_theme" else "navigation_view_light_theme"))
        options.putString("navigation_view_map_style", options.getString(if (dark) "navigation_view_dark_map_style" else "navigation_view_light_map_style"))
        NavigationOptionsHelper.saveThemePreferences(carContext, options)
        lastDarkMode = dark
    }

    /**
     * Rebuilds guidance from the controllers and returns early when neither the routing info nor
     * the estimate changed. A change in the estimate alone only invalidates the template.
     */
    private fun refreshGuidance(sc: NavigationSurfaceController) {
        val newRoutingInfo = CarRoutingMapper.createRoutingInfo(instructionController, sc.numberFormat, carContext)
        val newTravelEstimate = CarRoutingMapper.createSummaryTravelEstimate(summaryController, sc.numberFormat)
        if (routingInfo == newRoutingInfo && travelEstimate == newTravelEstimate) {
            return
        }
        if (routingInfo != newRoutingInfo) {
            // A new trip is built only when the routing info changed. Removing the callback before
            // posting collapses bursts of changes into one updateTrip.
            currentTrip = CarRoutingMapper.createTrip(instructionController, summaryController, sc.numberFormat, carContext)
            handler.removeCallbacks(tripUpdater)
            handler.post(tripUpdater)
        }
        routingInfo = newRoutingInfo
        travelEstimate = newTravelEstimate
        invalidate()
        // The rerouting toast repeats on each changed refresh while rerouting lasts.
        if (instructionController.isRerouting()) {
            CarToast.makeText(carContext, R.string.navigation_rerouting, CarToast.LENGTH_SHORT).show()
        }
    }

    override fun onGetTemplate(): Template {
        val endAction = Action.Builder()
            .setTitle("Beenden")
            .setOnClickListener { surfaceController?.onStopNavigation() }
            .build()
        val soundIcon = if (muted) R.drawable.navigation_ic_sound_off else R.drawable.navigation_ic_sound_on
        val soundAction = Action.Builder()
            .setIcon(CarIcon.Builder(IconCompat.createWithResource(carContext, soundIcon)).build())
            .setOnClickListener {
                // Flips the mute state, passes it to the view model, and invalidates so the icon
                // updates.
                muted = !muted
                surfaceController?.navigationViewModel?.setMuted(muted)
                invalidate()
            }
            .build()
        val actionStrip = ActionStrip.Builder().addAction(endAction).addAction(soundAction).build()

        val builder = NavigationTemplate.Builder().setActionStrip(actionStrip)
        // Until the first progress refresh, the template carries only the action strip.
        routingInfo?.let { builder.setNavigationInfo(it) }
        travelEstimate?.let { builder.setDestinationTravelEstimate(it) }
        return builder.build()
    }
}
