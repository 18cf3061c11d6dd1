// Stand-in for the map SDK's line layer (mapbox-android-sdk 9.2.0 is served, but this class and its base keep their
// state in the native renderer, which can't run under Robolectric): replaces the served class under its name and
// keeps id, source, source layer, filter and the layout and paint properties it is given, with the members the app calls.
package com.mapbox.mapboxsdk.style.layers;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import java.util.HashMap;
import java.util.Map;

public class LineLayer extends Layer {
    private final String id;
    private final String sourceId;
    private String sourceLayer;
    private Object[] filter;
    private float minZoom;
    private float maxZoom = 24f;
    private final Map<String, Object> properties = new HashMap<>();

    public LineLayer(String layerId, String sourceId) {
        this.id = layerId;
        this.sourceId = sourceId;
    }

    public LineLayer withProperties(PropertyValue<?>... properties) {
        setProperties(properties);
        return this;
    }

    public void setFilter(Expression filter) {
        nativeSetFilter(filter.toArray());
    }

    public void setSourceLayer(String sourceLayer) {
        nativeSetSourceLayer(sourceLayer);
    }

    public String getSourceLayer() {
        return nativeGetSourceLayer();
    }

    public String getSourceId() {
        return nativeGetSourceId();
    }

    @Override
    protected String nativeGetId() {
        return id;
    }

    @Override
    protected Object nativeGetVisibility() {
        return properties.containsKey("visibility") ? properties.get("visibility") : Property.VISIBLE;
    }

    @Override
    protected void nativeSetLayoutProperty(String name, Object value) {
        properties.put(name, value);
    }

    @Override
    protected void nativeSetPaintProperty(String name, Object value) {
        properties.put(name, value);
    }

    @Override
    protected void nativeSetFilter(Object[] filter) {
        this.filter = filter;
    }

    @Override
    protected JsonElement nativeGetFilter() {
        return filter == null ? null : new Gson().toJsonTree(filter);
    }

    @Override
    protected void nativeSetSourceLayer(String sourceLayer) {
        this.sourceLayer = sourceLayer;
    }

    @Override
    protected String nativeGetSourceLayer() {
        return sourceLayer;
    }

    @Override
    protected String nativeGetSourceId() {
        return sourceId;
    }

    @Override
    protected float nativeGetMinZoom() {
        return minZoom;
    }

    @Override
    protected float nativeGetMaxZoom() {
        return maxZoom;
    }

    @Override
    protected void nativeSetMinZoom(float zoom) {
        minZoom = zoom;
    }

    @Override
    protected void nativeSetMaxZoom(float zoom) {
        maxZoom = zoom;
    }

    @Override
    protected void finalize() {
    }
}
