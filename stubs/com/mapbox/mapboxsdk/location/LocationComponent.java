// Stand-in for the map SDK's LocationComponent (served mapbox-android-sdk 9.2.0), whose real class draws
// the user's position with native style layers. It keeps the activation, the enabled state and the
// camera mode; a location handed to it becomes the last known one and, while a tracking mode is set and
// the component is enabled, the camera's target, as the real component's camera tracking does.
package com.mapbox.mapboxsdk.location;

import android.location.Location;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.modes.CameraMode;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public final class LocationComponent {

    private final MapboxMap mapboxMap;
    private LocationComponentActivationOptions activationOptions;
    private boolean enabled;
    private int cameraMode = CameraMode.NONE;
    private Location lastLocation;

    public LocationComponent(MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;
    }

    public void activateLocationComponent(LocationComponentActivationOptions options) {
        this.activationOptions = options;
    }

    public boolean isLocationComponentActivated() {
        return activationOptions != null;
    }

    private void checkActivationState() {
        if (activationOptions == null) {
            throw new LocationComponentNotInitializedException();
        }
    }

    public void setLocationComponentEnabled(boolean isEnabled) {
        checkActivationState();
        enabled = isEnabled;
        follow();
    }

    public boolean isLocationComponentEnabled() {
        return enabled;
    }

    public void setCameraMode(int cameraMode) {
        checkActivationState();
        this.cameraMode = cameraMode;
        follow();
    }

    public int getCameraMode() {
        return cameraMode;
    }

    public void forceLocationUpdate(Location location) {
        checkActivationState();
        lastLocation = location;
        follow();
    }

    public Location getLastKnownLocation() {
        return lastLocation;
    }

    private void follow() {
        if (!enabled || cameraMode == CameraMode.NONE || lastLocation == null) return;
        CameraPosition.Builder camera = new CameraPosition.Builder(mapboxMap.getCameraPosition())
                .target(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()));
        if (cameraMode == CameraMode.TRACKING_GPS && lastLocation.hasBearing()) {
            camera.bearing(lastLocation.getBearing());
        }
        mapboxMap.moveCamera(CameraUpdateFactory.newCameraPosition(camera.build()));
    }
}
