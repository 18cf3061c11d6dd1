package app.maps.model

/** A deeplink target that waits until a screen can take it (DeeplinkManager.resumePending). */
data class PendingDeeplink(val deeplinkData: MapTarget)
