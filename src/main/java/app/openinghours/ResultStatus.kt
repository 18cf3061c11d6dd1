package app.openinghours

/**
 * Outcome of reading the opening hours of one day: SUCCESS, or CONFLICT when seasons overlap.
 */
enum class ResultStatus {
    SUCCESS,
    CONFLICT
}
