// Stand-in for the map SDK's MapboxMap (served mapbox-android-sdk 9.2.0), whose real class drives the
// native map peer. Only the members the app calls, under the SDK's names. It keeps the camera (zoom
// clamped to the map's range), padding, style, markers and listeners, and reports camera moves and style
// loads to its listeners as the real map does once a frame has been drawn.
package com.mapbox.mapboxsdk.maps;

import android.graphics.RectF;

import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.annotations.Annotation;
import com.mapbox.mapboxsdk.annotations.BaseMarkerOptions;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.Polyline;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.LocationComponent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Camera moves, style loads and taps all run their listeners inside the calling method, so every
 * effect can be seen as soon as the call returns; the SDK instead delivers camera moves, camera
 * idle and style loads later, after the map has rendered.
 */
public final class MapboxMap {

    private static final double MIN_ZOOM = 0.0;
    private static final double MAX_ZOOM = 25.5;

    private final MapView mapView;
    private final Projection projection = new Projection(this);
    private final UiSettings uiSettings = new UiSettings();
    private final LocationComponent locationComponent = new LocationComponent(this);
    private CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(0.0, 0.0)).zoom(MIN_ZOOM).build();
    private int[] padding = new int[]{0, 0, 0, 0};
    private Style style;
    private final List<Marker> markers = new ArrayList<>();
    private long nextAnnotationId;

    private final List<OnCameraMoveStartedListener> moveStartedListeners = new ArrayList<>();
    private final List<OnCameraMoveListener> moveListeners = new ArrayList<>();
    private final List<OnCameraIdleListener> idleListeners = new ArrayList<>();
    private final List<OnMapClickListener> clickListeners = new ArrayList<>();
    private final List<OnMapLongClickListener> longClickListeners = new ArrayList<>();
    private OnMarkerClickListener markerClickListener;
    private OnPolylineClickListener polylineClickListener;
    private OnInfoWindowLongClickListener infoWindowLongClickListener;

    MapboxMap(MapView mapView) {
        this.mapView = mapView;
    }

    public float getWidth() {
        return mapView.getWidth();
    }

    public float getHeight() {
        return mapView.getHeight();
    }

    public double getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public double getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public int[] getPadding() {
        return padding.clone();
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding = new int[]{left, top, right, bottom};
    }

    public Projection getProjection() {
        return projection;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public LocationComponent getLocationComponent() {
        return locationComponent;
    }

    public final CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setCameraPosition(CameraPosition position) {
        moveCamera(com.mapbox.mapboxsdk.camera.CameraUpdateFactory.newCameraPosition(position));
    }

    public final void moveCamera(CameraUpdate update) {
        setCamera(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
    }

    /** There are no frames to animate through: the camera ends where the animation would end. */
    public final void animateCamera(CameraUpdate update) {
        setCamera(update, OnCameraMoveStartedListener.REASON_API_ANIMATION);
    }

    /** Moves the camera as a user gesture would (reason REASON_API_GESTURE). */
    public void moveCameraByGesture(CameraUpdate update) {
        setCamera(update, OnCameraMoveStartedListener.REASON_API_GESTURE);
    }

    private void setCamera(CameraUpdate update, int reason) {
        CameraPosition target = update.getCameraPosition(this);
        if (target == null) return;
        CameraPosition.Builder builder = new CameraPosition.Builder(target);
        builder.zoom(Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, target.zoom)));
        for (OnCameraMoveStartedListener l : new ArrayList<>(moveStartedListeners)) l.onCameraMoveStarted(reason);
        cameraPosition = builder.build();
        for (OnCameraMoveListener l : new ArrayList<>(moveListeners)) l.onCameraMove();
        for (OnCameraIdleListener l : new ArrayList<>(idleListeners)) l.onCameraIdle();
    }

    /** Loads the style at once: the view reports the load start, the loaded style and the idle map. */
    public void setStyle(String uri) {
        setStyle(uri, null);
    }

    /**
     * The style counts as loaded at once and the callback runs before this method returns, whereas
     * the SDK fetches the style asynchronously and calls back only once it has loaded.
     */
    public void setStyle(String uri, Style.OnStyleLoaded callback) {
        style = new Style(uri);
        mapView.notifyStyleLoading();
        style.onLoaded();
        mapView.notifyStyleLoaded();
        if (callback != null) callback.onStyleLoaded(style);
        mapView.notifyIdle();
    }

    public Style getStyle() {
        return style;
    }

    /**
     * When no fully loaded style exists yet, this stub drops the callback and never calls it,
     * unlike the SDK, which keeps the callback and calls it once the style finishes loading.
     */
    public void getStyle(Style.OnStyleLoaded callback) {
        if (style != null && style.isFullyLoaded()) callback.onStyleLoaded(style);
    }

    /** Nothing is rendered here, so no rendered feature can be found under the box. */
    public List<Feature> queryRenderedFeatures(RectF coordinates, String... layerIds) {
        return Collections.emptyList();
    }

    public Marker addMarker(BaseMarkerOptions markerOptions) {
        Marker marker = markerOptions.getMarker();
        marker.setId(nextAnnotationId++);
        markers.add(marker);
        return marker;
    }

    public List<Marker> addMarkers(List<? extends BaseMarkerOptions> markerOptionsList) {
        List<Marker> added = new ArrayList<>();
        for (BaseMarkerOptions options : markerOptionsList) added.add(addMarker(options));
        return added;
    }

    public void removeAnnotations(List<? extends Annotation> annotationList) {
        markers.removeAll(annotationList);
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public void addOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        moveStartedListeners.add(listener);
    }

    public void addOnCameraMoveListener(OnCameraMoveListener listener) {
        moveListeners.add(listener);
    }

    public void addOnCameraIdleListener(OnCameraIdleListener listener) {
        idleListeners.add(listener);
    }

    public void addOnMapClickListener(OnMapClickListener listener) {
        clickListeners.add(listener);
    }

    public void addOnMapLongClickListener(OnMapLongClickListener listener) {
        longClickListeners.add(listener);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnPolylineClickListener(OnPolylineClickListener listener) {
        polylineClickListener = listener;
    }

    public void setOnInfoWindowLongClickListener(OnInfoWindowLongClickListener listener) {
        infoWindowLongClickListener = listener;
    }

    /** A tap on the map: listeners in turn until one consumes it, as the SDK's gesture detector does. */
    public void performClick(LatLng point) {
        for (OnMapClickListener l : new ArrayList<>(clickListeners)) if (l.onMapClick(point)) return;
    }

    public void performLongClick(LatLng point) {
        for (OnMapLongClickListener l : new ArrayList<>(longClickListeners)) if (l.onMapLongClick(point)) return;
    }

    public boolean performMarkerClick(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    public interface OnCameraMoveStartedListener {
        int REASON_API_GESTURE = 1;
        int REASON_DEVELOPER_ANIMATION = 2;
        int REASON_API_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMapClickListener {
        boolean onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        boolean onMapLongClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline);
    }

    public interface OnInfoWindowLongClickListener {
        void onInfoWindowLongClick(Marker marker);
    }
}
