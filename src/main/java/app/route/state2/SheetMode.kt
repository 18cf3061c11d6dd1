package app.route.state2

/** What the home sheet shows: the home tab or the search. */
enum class SheetMode {
    HOME,
    SEARCH
}
