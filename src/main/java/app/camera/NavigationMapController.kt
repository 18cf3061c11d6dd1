/*
 * Drives the map camera for a car session, both by moving it to a requested MapCenter target and
 * by applying fling, pinch and scroll gestures. Each camera action reads the session's current map
 * model and returns early when there is none. gestureActive is set true after setListener and
 * false after each gesture, and getSurface exposes it as a StateFlow.
 */
package app.camera

import android.graphics.PointF
import androidx.lifecycle.lifecycleScope
import app.ext.DimensionUtils
import app.geo.LatLon
import app.geo.MapInsets
import policy.OnboardingSkipPolicy
import de.renmeno.mobile.navigation_auto.service.AutoSession
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import location.LocationManager2
import logging2.debug as logDebug

class NavigationMapController(
    private val locationManager: LocationManager2
) : AutoGestureHandler {

    companion object {
        val DEFAULT_CENTER = LatLon(48.133596,11.529020)
        /**
         * 16 dp on every side, converted to pixels once when the companion object is initialized.
         */
        val DEFAULT_PADDING =
                MapInsets(
                        DimensionUtils.dpToPx(16).toDouble(),
                        DimensionUtils.dpToPx(16).toDouble(),
                        DimensionUtils.dpToPx(16).toDouble(),
                        DimensionUtils.dpToPx(16).toDouble()
                )
    }

    /**
     * attachSession must run before setListener or any gesture callback, or reading this throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _session: AutoSession

    override fun attachSession(session: AutoSession) {
        _session = session
    }


    /**
     * A bounding box is fitted with an animated move once the camera is idle. The current location
     * is fetched asynchronously and applied at zoom 10, so gestureActive turns true before that
     * move happens.
     */
    override fun setListener(center: MapCenter) {
        when (center) {
            is MapCenter.BoundingBox -> {
                _session.runWhenCameraIdle { mapModel ->
                    mapModel.setCameraForBbox(center.bbox, DEFAULT_PADDING, true)
                }
            }

            is MapCenter.CurrentLocation -> {
                _session.lifecycleScope.launch {
                    try {
                        // The coroutine ends without moving the camera unless
                        // OnboardingSkipPolicy.shouldSkip returns true.
                        if(!OnboardingSkipPolicy.shouldSkip(_session.carContext)) return@launch
                        // Suspends until the Rx location source emits a value; an error from it is
                        // rethrown here and caught below.
                        val location = locationManager.currentLocation().await()
                        _session.runWhenCameraIdle { mapModel ->
                            mapModel.setCameraAt(
                                    location.latitude, location.longitude, 10.0, DEFAULT_PADDING
                            )
                        }
                    } catch (e: Exception) {
                        // Failures are printed and swallowed, leaving the camera where it was.
                        e.printStackTrace()
                    }
                }
            }
        }

        gestureActive.value = true
    }

    override fun onFling(velocityX: Float, velocityY: Float) {
        logDebug("onFling: $velocityX, $velocityY")
        val maxVelocity = 1000f
        val scale = 3f
        // The velocity is negated, divided by 3 and capped from above at 1000 px: velocityX −4500
        // gives 1500, capped to 1000, while 300 gives −100.
        val translateX = (-velocityX / scale).coerceAtMost(maxVelocity)
        val translateY = (-velocityY / scale).coerceAtMost(maxVelocity)
        panMap(translateX, translateY, true)
        gestureActive.value = false
    }

    override fun onScale(focusX: Float, focusY: Float, scaleFactor: Float) {
        logDebug("onScale: $focusX, $focusY, $scaleFactor")
        val mapModel = _session.getCurrentMapModel() ?: return
        // The pinch factor is damped to a third: scaleFactor 1.6 gives 1.2, so zoom 10 becomes 12.
        val zoom = mapModel.cameraState.zoom * ((scaleFactor - 1) / 3.0 + 1)
        var focus: LatLon
        var insets: MapInsets
        if (focusX > 0 && focusY > 0) {
            // Example: focus (300, 200) on a 1000×800 view with zero map insets gives insets 300,
            // 200, 700, 600.
            focus = mapModel.screenToLatLon(PointF(focusX, focusY))
            // Pad the viewport so the focus point stays the camera center while zooming
            insets =
                    MapInsets(
                            focusX - mapModel.insets.left,
                            focusY - mapModel.insets.top,
                            mapModel.mapView.width - focusX - mapModel.insets.right,
                            mapModel.mapView.height - focusY - mapModel.insets.bottom
                    )
        } else {
            // A focus with a zero or negative coordinate zooms around the current center with no
            // padding.
            focus = mapModel.cameraState.center
            insets = MapInsets.ZERO
        }
        // Not animated, so each step of a continuous pinch is applied at once.
        mapModel.setCameraAt(
                focus.latitude, focus.longitude, zoom, insets, false
        )
        gestureActive.value = false
    }

    override fun onScroll(distanceX: Float, distanceY: Float) {
        logDebug("onScroll: $distanceX, $distanceY")
        panMap(distanceX, distanceY, false)
        gestureActive.value = false
    }

    private fun panMap(dx: Float, dy: Float, animate: Boolean) {
        val mapModel = _session.getCurrentMapModel() ?: return
        // The pixel offset is applied to the center's screen position and projected back, so a pan
        // of (50, 0) moves the view 50 px at any zoom.
        val centerPoint = mapModel.latLonToScreen(mapModel.cameraState.center)
        centerPoint.offset(dx, dy)
        val newCenter = mapModel.screenToLatLon(centerPoint)
        mapModel.setCameraAt(
                newCenter.latitude, newCenter.longitude, mapModel.cameraState.zoom, animated = animate
        )
    }

    /**
     * Exposed through getSurface.
     */
    private val gestureActive = MutableStateFlow(false)

    override fun getSurface(): StateFlow<Boolean> = gestureActive
}
