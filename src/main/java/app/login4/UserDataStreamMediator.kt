/*
 * Routes events from a single source type, the MSAL auth repository, whose handler is the
 * delegate's auth state stream. The handler map is built on first request, so the stream is
 * obtained only then.
 */
package app.login4

import io.reactivex.rxjava3.core.Flowable

class UserDataStreamMediator(
    private val msalAuthRepositoryDelegate: MsalAuthRepository
) : StateEventRouter() {
    private val repositoryClass = MsalAuthRepository::class.java
    private val lazyMap: Lazy<Map<Class<*>, Flowable<*>>> = lazy { mapOf(repositoryClass to getRepository()) }

    override fun getExpectedSource(): Class<*> = MsalAuthRepository::class.java

    override fun getSourceHandlers(): Map<Class<*>, Flowable<*>> = lazyMap.value

    fun getUserRepository() = getEvents()

    /**
     * Returns the delegate's auth state stream.
     */
    private fun getRepository(): Flowable<*> = msalAuthRepositoryDelegate.observeAuthState()
}
