package app.routetime

internal data class RouteHintsData(
    val count: Int,
    val title: String
)
