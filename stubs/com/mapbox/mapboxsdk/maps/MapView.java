// Stand-in for the map SDK's MapView (served mapbox-android-sdk 9.2.0): the real view draws through a
// native renderer that can't run under Robolectric. This plain FrameLayout owns a stand-in MapboxMap that
// keeps camera, style, sources, layers and markers as given, and reports the view events the app listens to.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

    private final MapboxMap mapboxMap = new MapboxMap(this);
    private final List<OnWillStartLoadingMapListener> willStartLoadingMapListeners = new ArrayList<>();
    private final List<OnDidFinishLoadingStyleListener> didFinishLoadingStyleListeners = new ArrayList<>();
    private final List<OnDidBecomeIdleListener> didBecomeIdleListeners = new ArrayList<>();
    private final List<OnMapReadyCallback> pendingMapCallbacks = new ArrayList<>();
    private boolean destroyed;
    private boolean mapReady;
    private android.view.Surface surface;

    public MapView(Context context) {
        super(context);
        readyOnNextMainLoop();
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readyOnNextMainLoop();
    }

    /** The options' texture mode changes nothing here: nothing is drawn. */
    public MapView(Context context, MapboxMapOptions options) {
        super(context);
        readyOnNextMainLoop();
    }

    /** As the SDK's, the map is ready after the view's creation has returned: on the main thread's next turn. */
    private void readyOnNextMainLoop() {
        new Handler(Looper.getMainLooper()).post(() -> {
            mapReady = true;
            for (OnMapReadyCallback callback : new ArrayList<>(pendingMapCallbacks)) getMapAsync(callback);
            pendingMapCallbacks.clear();
        });
    }

    public void setStyleUrl(String url) {
        mapboxMap.setStyle(url);
    }

    /** The car screen's surface the map is to draw on, with its size and offset; kept, nothing is drawn. */
    public void setSurface(android.view.Surface surface, int width, int height, int xOffset, int yOffset) {
        this.surface = surface;
    }

    public android.view.Surface getSurface() {
        return surface;
    }

    /** The map is handed over once it is ready, at once from then on; a destroyed view hands out nothing. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (!mapReady) {
            pendingMapCallbacks.add(callback);
        } else if (!destroyed) {
            callback.onMapReady(mapboxMap);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        destroyed = true;
        willStartLoadingMapListeners.clear();
        didFinishLoadingStyleListeners.clear();
        didBecomeIdleListeners.clear();
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void addOnWillStartLoadingMapListener(OnWillStartLoadingMapListener listener) {
        willStartLoadingMapListeners.add(listener);
    }

    public void addOnDidFinishLoadingStyleListener(OnDidFinishLoadingStyleListener listener) {
        didFinishLoadingStyleListeners.add(listener);
    }

    public void addOnDidBecomeIdleListener(OnDidBecomeIdleListener listener) {
        didBecomeIdleListeners.add(listener);
    }

    /** Called by the stand-in map when a style starts loading, has loaded, and the map is idle again. */
    void notifyStyleLoading() {
        for (OnWillStartLoadingMapListener l : new ArrayList<>(willStartLoadingMapListeners)) l.onWillStartLoadingMap();
    }

    void notifyStyleLoaded() {
        for (OnDidFinishLoadingStyleListener l : new ArrayList<>(didFinishLoadingStyleListeners)) l.onDidFinishLoadingStyle();
    }

    void notifyIdle() {
        for (OnDidBecomeIdleListener l : new ArrayList<>(didBecomeIdleListeners)) l.onDidBecomeIdle();
    }

    public interface OnWillStartLoadingMapListener {
        void onWillStartLoadingMap();
    }

    public interface OnDidFinishLoadingStyleListener {
        void onDidFinishLoadingStyle();
    }

    public interface OnDidBecomeIdleListener {
        void onDidBecomeIdle();
    }
}
