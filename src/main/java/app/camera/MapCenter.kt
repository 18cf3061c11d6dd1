/*
 * Camera target: a fixed bounding box, or the current device location.
 */
package app.camera

sealed interface MapCenter {

    data class BoundingBox(val bbox: app.geo.BoundingBox) : MapCenter

    object CurrentLocation : MapCenter
}
