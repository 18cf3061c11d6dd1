package app.geo

import com.mapbox.geojson.Geometry
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.turf.TurfMeasurement

object MapConverter {

    fun toBoundingBox(geometry: Geometry): BoundingBox {
        return TurfMeasurement.bbox(geometry).let { BoundingBox(it[3], it[0], it[1], it[2]) }
    }

    /**
     * converts mapBox-based [cameraPosition] to internal [CameraPosition2]
     *
     * [com.mapbox.mapboxsdk.camera.CameraPosition] has a zoom level offset of -1 compared to [CameraPosition2]
     */
    fun toCameraState(cameraPosition: CameraPosition): CameraPosition2 {
        return CameraPosition2(
            center = toLatLon(cameraPosition.target),
            zoom = toDisplayZoom(cameraPosition.zoom),
            heading = cameraPosition.bearing,
            tilt = cameraPosition.tilt
        )
    }

    /**
     * Passes latitude, then longitude.
     */
    fun toLatLon(latLng: LatLng) = LatLon(latLng.latitude, latLng.longitude)

    /**
     * converts internal [camera] to mapBox-based [CameraPosition]
     *
     * [com.mapbox.mapboxsdk.camera.CameraPosition] has a zoom level offset of -1 compared to [CameraPosition2]
     */
    fun toCameraPosition(camera: CameraPosition2): CameraPosition {
        return CameraPosition.Builder()
            .target(toLatLng(camera.center))
            .zoom(toMapZoom(camera.zoom))
            .bearing(camera.heading)
            .tilt(camera.tilt)
            .build()
    }

    fun toLatLng(latLon: LatLon) = LatLng(latLon.latitude, latLon.longitude)

    /**
     * Display zoom 10.0 becomes map zoom 9.0. toDisplayZoom reverses this exactly.
     */
    fun toMapZoom(zoom: Double): Double {
        return zoom.minus(1)
    }

    fun toDisplayZoom(zoom: Double): Double {
        return zoom.plus(1)
    }
}
