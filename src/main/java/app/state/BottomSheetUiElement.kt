package app.state

/** Buttons a bottom sheet may show beside its content. */
enum class BottomSheetUiElement {
    FAVORITES_BUTTON,
    ROUTE_BUTTON,
    POIS_NEARBY_BUTTON
}
