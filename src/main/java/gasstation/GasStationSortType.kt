package gasstation

/**
 * Order of the gas station lists: cheapest first or nearest first.
 */
enum class GasStationSortType(val key: String) : sorting.SortType {
    PRICE("price"),
    DISTANCE("distance");

    override val labelRes: Int get() = titleResId()

    fun titleResId(): Int = if (this == PRICE) app.res.StringIds.sorting_price else app.res.StringIds.sorting_distance

    companion object {
        fun getDefault() = PRICE
    }
}
