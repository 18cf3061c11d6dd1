// Stand-in for the map SDK's Style (served mapbox-android-sdk 9.2.0), whose real class forwards to the
// native map peer. It keeps the style's uri and the sources, layers and images added to it, by id.
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;

import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Style {

    private final String uri;
    private final Map<String, Source> sources = new LinkedHashMap<>();
    private final Map<String, Layer> layers = new LinkedHashMap<>();
    private final Map<String, Bitmap> images = new LinkedHashMap<>();
    private boolean fullyLoaded;

    Style(String uri) {
        this.uri = uri;
    }

    void onLoaded() {
        fullyLoaded = true;
    }

    public String getUri() {
        return uri;
    }

    public boolean isFullyLoaded() {
        return fullyLoaded;
    }

    public List<Source> getSources() {
        return new ArrayList<>(sources.values());
    }

    public void addSource(Source source) {
        sources.put(source.getId(), source);
    }

    @SuppressWarnings("unchecked")
    public <T extends Source> T getSourceAs(String id) {
        return (T) getSource(id);
    }

    public Source getSource(String id) {
        return sources.get(id);
    }

    public boolean removeSource(String id) {
        return sources.remove(id) != null;
    }

    public void addLayer(Layer layer) {
        layers.put(layer.getId(), layer);
    }

    /** Puts the layer at [index] in the drawing order, past the end if the index is larger. */
    public void addLayerAt(Layer layer, int index) {
        List<Layer> ordered = new ArrayList<>(layers.values());
        ordered.remove(layers.get(layer.getId()));
        ordered.add(Math.max(0, Math.min(index, ordered.size())), layer);
        layers.clear();
        for (Layer l : ordered) layers.put(l.getId(), l);
    }

    public Layer getLayer(String id) {
        return layers.get(id);
    }

    public List<Layer> getLayers() {
        return new ArrayList<>(layers.values());
    }

    public boolean removeLayer(String id) {
        return layers.remove(id) != null;
    }

    public void addImage(String name, Bitmap image) {
        images.put(name, image);
    }

    public Bitmap getImage(String id) {
        return images.get(id);
    }

    public void removeImage(String name) {
        images.remove(name);
    }

    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }
}
