/*
 * Retries requests that OkHttp reports as unauthenticated, using the token from the AuthState
 * handed in through onSession. With no state, or while the state is not valid, authenticate
 * returns null, which makes OkHttp give up on the challenge. The method is synchronized so that
 * concurrent challenges read and clear the state one at a time.
 */
package app.auth2

import app.ext.checkMessage
import app.ext.checkMessageCause
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class SessionRefreshAuthenticator : Authenticator, SessionListener {

    private var authState: AuthState? = null

    @Synchronized
    override fun authenticate(route: Route?, response: Response): Request? {

        val requestBuilder = response.request.newBuilder()

        val isAuthorized = authState?.isValid == true
        if (!isAuthorized) {
            // user not signed-in at all, no point in attempting to refresh the token
            checkMessage("DEBUG LOGIN: Skipping refresh attempt - user not logged in")
            return null
        }

        // A throw while reading the token clears the session and gives up; a null token also gives
        // up, but without clearing.
        val token = try {
            refreshToken()
        } catch (t: Throwable) {
            checkMessageCause("DEBUG LOGIN: Session expired detected (failed to refresh token)", t)
            authState?.clear()
            null
        }
        if (token != null) {
            checkMessage("DEBUG LOGIN: Reattempting with newly refreshed token")
            requestBuilder.header("Authorization", token)
            return requestBuilder.build()
        }
        return null
    }

    private fun refreshToken(): String? {
        checkMessage("DEBUG LOGIN: Attempt to refresh token")
        return authState?.token
    }

    override fun onSession(authSessionCallback: AuthState) {
        authState = authSessionCallback
    }
}
