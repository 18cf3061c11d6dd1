package gasstation

/**
 * Order of the gas station lists: cheapest first or nearest first.
 */
enum class GasStationSortType(val key: String) {
    PRICE("price"),
    DISTANCE("distance");

    fun titleResId(): Int = if (this == PRICE) app.res.StringIds.sorting_price else app.res.StringIds.sorting_distance

    companion object {
        fun getDefault() = PRICE
    }
}
