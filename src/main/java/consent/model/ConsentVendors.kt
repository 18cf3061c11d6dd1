package consent.model

/** The consent-layer vendors an app asks consent for. */
sealed class ConsentVendors {
    data class Vendors(val typeVendors: List<String>) : ConsentVendors()

    object NoVendors : ConsentVendors()
}
