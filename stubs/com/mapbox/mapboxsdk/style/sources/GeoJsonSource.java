// Stand-in for the map SDK's GeoJsonSource (served mapbox-android-sdk 9.2.0), whose real class hands its
// data to a native style source (see the Source stand-in). It keeps the GeoJSON it is given (as JSON text)
// or the URI it loads from, as the map would render them.
package com.mapbox.mapboxsdk.style.sources;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;

import java.net.URI;

public class GeoJsonSource extends Source {

    private String geoJson;
    private URI uri;

    public GeoJsonSource(String id) {
        super(id);
    }

    public GeoJsonSource(String id, String geoJson) {
        super(id);
        this.geoJson = geoJson;
    }

    public GeoJsonSource(String id, URI uri) {
        super(id);
        this.uri = uri;
    }

    public GeoJsonSource(String id, FeatureCollection features, GeoJsonOptions options) {
        super(id);
        setGeoJson(features);
    }

    public void setGeoJson(Feature feature) {
        geoJson = feature.toJson();
    }

    public void setGeoJson(FeatureCollection features) {
        geoJson = features.toJson();
    }
}
