/*
 * Turns the repository's access token into a Bearer authorization header value, but only while
 * logged in.
 */
package login

import app.auth2.AuthorizationHeaderSource
import app.login4.AuthRepository

class AuthorizationHeaderProvider(private val authRepository: AuthRepository) :
    AuthorizationHeaderSource {

    override fun getAuthorizationHeader(): String? {
        return if (authRepository.isLoggedIn()) {
            // A missing token also yields null; for example, token abc gives "Bearer abc".
            authRepository.getAccessToken()
                ?.let { "Bearer $it" }
        } else {
            null
        }
    }

    companion object
}
