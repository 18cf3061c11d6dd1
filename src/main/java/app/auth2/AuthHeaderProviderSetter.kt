package app.auth2

/** Takes the source of the OAuth authorization header once a user session gives one. */
interface AuthHeaderProviderSetter {
    fun setAuthHeaderProvider(oauthHeaderProvider: AuthorizationHeaderSource)
}
