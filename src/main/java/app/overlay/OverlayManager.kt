package app.overlay

import com.mapbox.mapboxsdk.annotations.Polyline
import com.mapbox.mapboxsdk.maps.MapboxMap

/**
 * Manages [Overlay]s (Markers and Polylines).
 */
class OverlayManager(private val mapboxMap: MapboxMap) {
    /**
     * Each tracked MarkerOverlay holds one retain on its icon until it is removed or cleared.
     */
    private val markersByOverlay = HashMap<Overlay, com.mapbox.mapboxsdk.annotations.Annotation>()
    private val polylinesByAnnotation = HashMap<com.mapbox.mapboxsdk.annotations.Annotation, Overlay>()

    fun clear() {
        mapboxMap.removeAnnotations(markersByOverlay.values.toList())
        // Release the icons retained when the markers were added
        markersByOverlay.keys
            .filterIsInstance<MarkerOverlay>()
            .forEach { it.icon.release() }
        markersByOverlay.clear()
    }

    fun addOverlay(overlay: Overlay) {
        // Skipping tracked overlays keeps the icon retained only once per overlay.
        if (markersByOverlay.containsKey(overlay)) return

        when (overlay) {
            is MarkerOverlay -> {
                overlay.icon.retain()
                val markerOptions = WrapperMarkerOptions(overlay)
                val marker = mapboxMap.addMarker(markerOptions)
                markersByOverlay[overlay] = marker
            }
            else -> throw IllegalArgumentException("Overlay not supported: $overlay")
        }
    }

    fun addOverlays(overlays: Collection<Overlay>) {
        var markers: ArrayList<WrapperMarkerOptions>? = null
        for (overlay in overlays.distinct()) {
            if (markersByOverlay.containsKey(overlay)) continue

            if (overlay is MarkerOverlay) {
                if (markers == null)
                    markers = ArrayList()
                markers.add(WrapperMarkerOptions(overlay))
            } else {
                // A non-marker reaches addOverlay and throws, before any batched marker is added.
                addOverlay(overlay)
            }
        }

        markers?.let {
            // The cast relies on WrapperMarkerOptions.getMarker() building a WrapperMarker; the retain
            // happens only after the map returns it.
            mapboxMap.addMarkers(it).forEach { annotation ->
                val marker = annotation as WrapperMarker
                marker.overlay.icon.retain()
                markersByOverlay[marker.overlay] = marker
            }
        }
    }

    fun removeOverlays(overlays: Collection<Overlay>) {
        val markers = ArrayList<com.mapbox.mapboxsdk.annotations.Annotation>(overlays.size)
        for (overlay in overlays) {
            // Overlays that are not tracked are skipped.
            val marker = markersByOverlay.remove(overlay)
            if (marker != null) {
                markers.add(marker)
            }
        }

        mapboxMap.removeAnnotations(markers)
        // Icons are released after the annotations leave the map, so a recycled bitmap is never
        // shown.
        markers.forEach { annotation ->
            if (annotation is WrapperMarker) {
                annotation.overlay.icon.release()
            } else if (annotation is Polyline) {
                polylinesByAnnotation.remove(annotation)
            }
        }
    }

    /**
     * Tries to find the [Overlay] belonging to the given annotation. Null is returned if no such
     * [Overlay] could be found.
     *
     * @param mapboxAnnotation the annotation to find the [Overlay] for
     * @return the [Overlay] or null
     */
    fun findOverlay(mapboxAnnotation: com.mapbox.mapboxsdk.annotations.Annotation): Overlay? {
        return when (mapboxAnnotation) {
            is WrapperMarker -> mapboxAnnotation.overlay
            is Polyline -> polylinesByAnnotation[mapboxAnnotation]
            else -> null
        }
    }
}
