package gasstation

/**
 * Order of the gas station lists: cheapest first or nearest first.
 */
enum class GasStationSortType {
    PRICE,
    DISTANCE;

    companion object {
        fun getDefault() = PRICE
    }
}
