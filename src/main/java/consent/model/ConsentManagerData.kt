package consent.model

/**
 * The consent layer's account (id, domain, app name, language) and the vendors whose consent the
 * app's tracking needs.
 */
data class ConsentManagerData(
    val id: String,
    val domain: String,
    val appName: String,
    val language: String = "",
    val settings: Settings = Settings(),
) {
    data class Settings(val vendors: ConsentVendors = ConsentVendors.NoVendors) {
        val consentRequirement: ConsentRequirement
            get() = when (vendors) {
                is ConsentVendors.Vendors -> ConsentRequirement.Ids(vendors.typeVendors)
                ConsentVendors.NoVendors -> ConsentRequirement.None
            }
    }

    companion object {
        private val EMPTY = ConsentManagerData(id = "", domain = "", appName = "")

        /** No consent layer configured; creating the tool from it fails. */
        val default: ConsentManagerData = EMPTY

        fun empty(): ConsentManagerData = EMPTY
    }
}
