package consent2

/** Services whose data collection follows a consent-layer vendor, by that vendor's id. */
enum class ConsentType(val id: String) {
    Crashlytics("crashlytics"),
}
