// Stand-in for the map SDK's Projection (served mapbox-android-sdk 9.2.0), whose real class asks the
// native map peer. This one projects with Web Mercator (512 px tiles) from the stand-in map's camera and
// view size; bearing and tilt are not taken into account.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;

public class Projection {

    private static final double TILE_SIZE = 512.0;
    private final MapboxMap map;

    Projection(MapboxMap map) {
        this.map = map;
    }

    private static double worldSize(double zoom) {
        return TILE_SIZE * Math.pow(2.0, zoom);
    }

    private static double x(double lon, double world) {
        return (lon + 180.0) / 360.0 * world;
    }

    private static double y(double lat, double world) {
        double sin = Math.sin(Math.toRadians(lat));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world;
    }

    public PointF toScreenLocation(LatLng location) {
        CameraPosition camera = map.getCameraPosition();
        double world = worldSize(camera.zoom);
        double dx = x(location.getLongitude(), world) - x(camera.target.getLongitude(), world);
        double dy = y(location.getLatitude(), world) - y(camera.target.getLatitude(), world);
        return new PointF((float) (map.getWidth() / 2 + dx), (float) (map.getHeight() / 2 + dy));
    }

    public LatLng fromScreenLocation(PointF point) {
        CameraPosition camera = map.getCameraPosition();
        double world = worldSize(camera.zoom);
        double px = x(camera.target.getLongitude(), world) + point.x - map.getWidth() / 2;
        double py = y(camera.target.getLatitude(), world) + point.y - map.getHeight() / 2;
        double lon = px / world * 360.0 - 180.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * py / world))));
        return new LatLng(lat, lon);
    }
}
