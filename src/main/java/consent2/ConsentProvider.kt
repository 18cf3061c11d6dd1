package consent2

/** Tracking providers the consent layer lists, by their vendor id there. */
enum class ConsentProvider(val vendorId: String) {
    PiwikPro("piwikpro"),
}
