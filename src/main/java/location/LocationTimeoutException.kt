package location

/** No position arrived in time. */
class LocationTimeoutException : Exception("No location received in time")
