package app.login4

/** No MSAL account is signed in: an expected state, not an error to report. */
object NoAccountException : Exception("No account is signed in")
