package gasstation

/**
 * Order of the gas station lists: cheapest first or nearest first.
 */
enum class GasStationSortType(val key: String) {
    PRICE("price"),
    DISTANCE("distance");

    companion object {
        fun getDefault() = PRICE
    }
}
