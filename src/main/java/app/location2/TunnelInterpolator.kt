/*
 * Decides from route progress whether the user is in a tunnel or approaching one. It can also
 * replace real fixes with fixes replayed along the route. onLocationUpdate runs isInTunnel and
 * reports the result to the TunnelListener delegate. The public startTunnelInterpolation and
 * stopInterpolation create and tear down a ReplayRouteLocationEngine whose fixes carry a fixed
 * provider name and are passed to delegate.onLocation. onProviderChanged stops interpolation once
 * a fix from any other provider arrives. exitedTunnel is latched during tunnel detection and
 * cleared only by stopInterpolation.
 */
package app.location2

import android.location.Location
import com.mapbox.api.directions.v5.models.DirectionsRoute
import com.mapbox.services.android.navigation.v5.location.replay.ReplayRouteLocationEngine
import com.mapbox.services.android.navigation.v5.routeprogress.RouteProgress
import com.mapbox.android.core.location.LocationEngineListener

class TunnelInterpolator
constructor(
    val delegate: TunnelListener,
) {

  // Non-null only between startTunnelInterpolation and stopInterpolation.
  private var replayEngine: ReplayRouteLocationEngine? = null

  private var interpolating = false

  // Set by isInTunnel while tunnel locations are still being reported, once the end of the tunnel
  // section is judged near; only stopInterpolation clears it.
  var exitedTunnel = false
    private set

  private val listener = object : LocationEngineListener {
    // Replayed fixes are requested only after the engine reports that it is connected.
    override fun onConnected() {
      replayEngine?.requestLocationUpdates()
    }

    override fun onLocationChanged(
        location: Location,
    ) {
      delegate.onLocation(location)
    }
  }

  private var enabled = true

  fun onProviderChanged(
      location: Location,
  ) {
    if (!interpolating) {
      return
    }
    // Switching to this class's own interpolated provider keeps both flags; the replay engine
    // stays running.
    if (location.provider != "Mapbox: InterpolatedTunnelLocation") {
      stopInterpolation()
    }
  }

  fun onLocationUpdate(
      location: Location,
      routeProgress: RouteProgress,
  ) {
    if (!enabled) return

    if (isInTunnel(location, routeProgress)) {
      delegate.onTunnelLocation(this, location, routeProgress)
    } else if (interpolating) {
      delegate.onTunnelExit(this, location)
    }
  }

  private fun isInTunnel(
      location: Location,
      routeProgress: RouteProgress,
  ): Boolean {
    val stepProgress = routeProgress.currentLegProgress().currentStepProgress()
    val intersectionDistances = stepProgress.intersectionDistancesAlongStep()
    val currentIntersection = stepProgress.currentIntersection()
    // A null classes list counts as no tunnel.
    val isCurrentTunnel = currentIntersection.classes()?.contains("tunnel") ?: false
    if (isCurrentTunnel) { // Current intersection is a tunnel - don't require speed
      if (!exitedTunnel) {
        val upcomingIntersection = stepProgress.upcomingIntersection()
        if (upcomingIntersection != null) {
          val upcomingTunnel =
              upcomingIntersection
                      .classes()
                      ?.contains("tunnel")
                  ?: false
          if (upcomingTunnel) {
            // When the next intersection is also a tunnel, the flag is set here and the gap check
            // below is skipped.
            exitedTunnel = true
          }
        }
        if (!exitedTunnel) {
          // Check if there is a long distance between this intersection and the next
          val currentIntersectionIndex = stepProgress.intersections().indexOf(currentIntersection)
          // Example: distances 100 and 140 along the step give a 40 m gap, which is over 30, so
          // the flag becomes true; a current intersection with no next one also sets it.
          exitedTunnel =
              if (currentIntersectionIndex + 1 < intersectionDistances.size) {
                intersectionDistances[currentIntersectionIndex + 1].second -
                    intersectionDistances[currentIntersectionIndex].second > 30
              } else {
                true
              }
        }
      }
      // Inside a tunnel the result is true whatever the speed.
      return true
    } else {
      val upcomingIntersection = stepProgress.upcomingIntersection() ?: return false
      val isUpcomingTunnel = upcomingIntersection.classes()?.contains("tunnel") ?: false
      if (!isUpcomingTunnel) return false
      val upcomingIntersectionIndex = stepProgress.intersections().indexOf(upcomingIntersection)
      // The intersection list and the distance list are indexed in step, so this guards the lookup
      // below.
      if (upcomingIntersectionIndex >= intersectionDistances.size) return false
      // Example: a tunnel starting 420 m along the step with 400 m traveled gives 20 m.
      val distanceToTunnelStart =
          intersectionDistances[upcomingIntersectionIndex].second -
              stepProgress.distanceTraveled()
      // More than 50 m out, only an interpolation already running can still return true, and only
      // when the gap to the next intersection is 30 m or less.
      if (distanceToTunnelStart > 50) {
        if (!interpolating) return false
        val curIntersectionIndex = stepProgress.intersections().indexOf(currentIntersection)
        if (curIntersectionIndex + 1 >= intersectionDistances.size) return false
        // Check if there is a long distance between this intersection and the next
        val isLongDistance =
            intersectionDistances[curIntersectionIndex + 1].second -
                intersectionDistances[curIntersectionIndex].second > 30
        if (isLongDistance) return false
      }
      // Below 5 m/s an approaching tunnel counts only when interpolation is already on.
      if (location.speed >= 5 || interpolating) {
        // Within 15 m of the tunnel start, the flag is taken from the gap between the next two
        // intersections, or set true when they do not exist.
        if (!exitedTunnel && distanceToTunnelStart < 15) {
          val currentIntersectionIndex = stepProgress.intersections().indexOf(currentIntersection)
          // Check if there is a long distance between this intersection and the next (two
          // intersections later)
          exitedTunnel =
              if (currentIntersectionIndex + 2 < intersectionDistances.size) {
                intersectionDistances[currentIntersectionIndex + 2].second -
                    intersectionDistances[currentIntersectionIndex + 1].second > 30
              } else {
                true
              }
        }
        return true
      }
    }
    return false
  }

  fun onRawLocation(
      rawLocation: Location,
  ) {
    // This and the next two pass-through methods do nothing while no replay engine exists.
    replayEngine?.updateRawLocation(rawLocation)
  }

  fun onRouteChanged(
      newRoute: DirectionsRoute,
  ) {
    replayEngine?.assign(newRoute)
  }

  fun updateReplay(
      rawLocation: Location,
      routeProgress: RouteProgress,
  ) {
    replayEngine?.update(rawLocation, routeProgress)
  }

  fun stopInterpolation() {
    interpolating = false
    exitedTunnel = false
    // Both flags are cleared before the engine is released, so a later start begins fresh.
    replayEngine?.removeLocationUpdates()
    replayEngine?.deactivate()
    replayEngine = null
  }

  fun startTunnelInterpolation(
      location: Location,
      routeProgress: RouteProgress,
  ) {
    // Repeated starts are ignored while an engine exists, so only the first location and progress
    // seed the replay.
    if (replayEngine != null) return

    replayEngine =
        ReplayRouteLocationEngine(
            location,
            routeProgress,
        )
    // onProviderChanged treats this provider name as its own, and LocationTelemetry drops it by
    // prefix.
    replayEngine?.setProvider("Mapbox: InterpolatedTunnelLocation")
    replayEngine?.addLocationEngineListener(listener)
    replayEngine?.activate()

    interpolating = true
  }
}
