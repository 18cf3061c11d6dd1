package app.di3

/**
 * The app's own credential settings for this machine. A value set here is used instead of the
 * bundled one; the start command and tests may set others.
 */
object ConfigDefaults {
    var endpoint: String? = "http://localhost/"
    var redirectUri: String? = "msauth://de.renmeno.mobile.navigation/callback"
    var storageKey: String? = "local-storage-key"
    var scope: String? = "openid offline_access"
    var clientId: String? = "local-client"
    /** The host of the web links the app opens, and the scheme of its app links (DeepLinkType). */
    var deeplinkHost: String = "localhost"
    var deeplinkScheme: String = "navigation-app"
}
