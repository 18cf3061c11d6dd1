/*
 * Map view contract for camera mode, following, compass, route clearing and moving the camera; the
 * nested helper fills Kotlin-style default arguments for goToLocation.
 */
package app.di3;

import app.geo.BoundingBox;
import app.geo.LatLon;

public interface NavigationMapView {

    CameraMode getCameraMode();

    void recenter();

    void pauseFollowing();

    void setLocationListener(BoundingBox bounds);

    void enableCompass();

    void resumeFollowing();

    void clearRoute();

    void goToLocation(LatLon location, double zoom, double bearing, double tilt);

    abstract class GoToLocationDefaults {
        // Bits 4 and 8 of the mask select the default bearing and tilt.
        public static void goToLocation$default(NavigationMapView navigationMapView, LatLon latLon, double zoom, double bearing, double tilt, int mask, Object handler) {
            // A non-null handler always throws. Otherwise bit 4 sets bearing to 0.0, bit 8 sets
            // tilt to 0.0, and zoom is always passed as given; for example, mask 12 with bearing
            // 90 and tilt 45 calls goToLocation with 0.0 and 0.0.
            if (handler == null) {
                if ((mask & 4) != 0) {
                    bearing = 0.0d;
                }
                if ((mask & 8) != 0) {
                    tilt = 0.0d;
                }
                navigationMapView.goToLocation(latLon, zoom, bearing, tilt);
                return;
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: goToLocation");
        }
    }
}
