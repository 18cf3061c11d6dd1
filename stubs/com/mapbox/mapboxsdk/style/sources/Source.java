// Stand-in for the map SDK's Source (served mapbox-android-sdk 9.2.0), whose real class is a handle on a
// native style source that needs the SDK's native library (not loadable here). It keeps the source's id.
// The SDK's other source types build on it and still need their native peer; GeoJsonSource has a stand-in.
package com.mapbox.mapboxsdk.style.sources;

public abstract class Source {

    private String id;

    public Source() {
    }

    protected Source(String id) {
        this.id = id;
    }

    protected void checkThread() {
    }

    public String getId() {
        return id;
    }
}
