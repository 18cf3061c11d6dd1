// Stand-in for the map SDK's Layer (served mapbox-android-sdk 9.2.0), whose real class is a handle on a
// native style layer: it can't be made without the SDK's native library, which doesn't load here. It keeps
// the layer's id, the layout and paint properties set on it (by name) and its zoom range. The SDK's other
// layer types build on it and still need their native peer; LineLayer has a stand-in.
package com.mapbox.mapboxsdk.style.layers;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Layer {

    private final Map<String, PropertyValue<?>> properties = new LinkedHashMap<>();
    private String id;
    private float minZoom = 0f;
    private float maxZoom = 24f;

    public Layer() {
    }

    protected Layer(String id) {
        this.id = id;
    }

    protected void checkThread() {
    }

    public void setProperties(PropertyValue<?>... values) {
        for (PropertyValue<?> value : values) {
            properties.put(value.name, value);
        }
    }

    public String getId() {
        return id;
    }

    @SuppressWarnings("unchecked")
    public PropertyValue<String> getVisibility() {
        PropertyValue<?> visibility = properties.get("visibility");
        return visibility != null ? (PropertyValue<String>) visibility : new LayoutPropertyValue<>("visibility", Property.VISIBLE);
    }

    public float getMinZoom() {
        return minZoom;
    }

    public float getMaxZoom() {
        return maxZoom;
    }

    public void setMinZoom(float zoom) {
        minZoom = zoom;
    }

    public void setMaxZoom(float zoom) {
        maxZoom = zoom;
    }
}
