package app.login4

/** Why a LoginState is NotLoggedIn. */
enum class LoginFailureReason {
    NO_CREDENTIALS,
    LOGIN_CANCELLED,
    UNKNOWN
}
