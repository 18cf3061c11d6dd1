package token

import javax.inject.Inject

/** Injected into the sign-in screen (`AzureB2CLoginActivity`), which calls none of its members yet. */
class LoginManager @Inject constructor()
