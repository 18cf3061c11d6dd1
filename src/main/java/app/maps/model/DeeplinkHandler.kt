/*
 * Implementers opt in to handling map targets; by default nothing is handled.
 */
package app.maps.model

interface DeeplinkHandler {
    fun canHandle(deeplinkData: MapTarget): Boolean = false
}
