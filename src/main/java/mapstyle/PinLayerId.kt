package mapstyle

/**
 * The symbol layers that show the route pins, each with its own feature source. The ids carry
 * the app's "adac-client-" prefix, like the marker keys.
 */
enum class PinLayerId(val id: String, val sourceId: String) {
    DefaultLayer("adac-client-pin-layer-default", "adac-client-pin-source-default"),
    SelectedLayer("adac-client-pin-layer-selected", "adac-client-pin-source-selected"),
    RoutePinsLayer("adac-client-pin-layer-route", "adac-client-pin-source-route"),
}
