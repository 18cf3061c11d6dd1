/*
 * logout makes sure the B2C manager is initialized, then starts startLoginStream without waiting;
 * calls run one at a time.
 */
package app.login4

class SessionController(
    private val b2cConfigsCache: B2cAuthManager,
    private val msalAuthRepository: MsalAuthRepository
) {
    @Synchronized
    fun logout() {
        b2cConfigsCache.ensureInitialized()
        msalAuthRepository.startLoginStream()
            .subscribe()
    }
}
