// Stand-in for the map SDK's GeoJSON source (mapbox-android-sdk 9.2.0 is served, but this class hands its data to
// the native renderer, which can't run under Robolectric): replaces the served class under its name and keeps the
// id, the GeoJSON it is given (as text) and its data URL, with the members the app calls.
package com.mapbox.mapboxsdk.style.sources;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import java.net.URI;

public class GeoJsonSource extends Source {
    private final String id;
    private String geoJson;
    private String uri;

    public GeoJsonSource(String id) {
        this.id = id;
    }

    public GeoJsonSource(String id, GeoJsonOptions options) {
        this(id);
    }

    public GeoJsonSource(String id, String geoJson) {
        this(id);
        this.geoJson = geoJson;
    }

    public GeoJsonSource(String id, URI uri) {
        this(id);
        this.uri = uri.toString();
    }

    public GeoJsonSource(String id, FeatureCollection features, GeoJsonOptions options) {
        this(id);
        setGeoJson(features);
    }

    public void setGeoJson(Feature feature) {
        geoJson = feature.toJson();
    }

    public void setGeoJson(FeatureCollection features) {
        geoJson = features.toJson();
    }

    public String getUri() {
        return uri;
    }

    @Override
    protected String nativeGetId() {
        return id;
    }

    @Override
    protected void finalize() {
    }
}
