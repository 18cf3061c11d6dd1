package auth.token

import com.microsoft.identity.client.AcquireTokenParameters

/**
 * Starts the parameters of an interactive token request with the login scopes; the caller binds
 * them to the activity that may show the sign-in page.
 */
class ContextAwareAuthParamsFactory(private val scopes: () -> List<String>) {

    fun createParametersBuilder(): AcquireTokenParameters.Builder =
        AcquireTokenParameters.Builder().withScopes(scopes())
}
