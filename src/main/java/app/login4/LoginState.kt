/*
 * Login state is either LoggedIn or NotLoggedIn carrying a failure reason.
 */
package app.login4

sealed class LoginState {
    data class NotLoggedIn(val reason: LoginFailureReason) : LoginState()
    object LoggedIn : LoginState()
}
