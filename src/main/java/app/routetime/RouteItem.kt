package app.routetime

/** An entry of the route's stop list: a stop button or the collapsed middle stops. */
interface RouteItem {
    val internalId: String
}
