package fuel

/**
 * The source a fuel price comes from (the backend names it in each price's "provider").
 */
enum class FuelPrice {
    MTSK,
    GIBGAS
}
