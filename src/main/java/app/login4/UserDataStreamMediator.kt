package app.login4

import app.reactive2.h_2

class UserDataStreamMediator(
    private val msalAuthRepositoryDelegate: MsalAuthRepository
) : StateEventRouter() {
    private val repositoryClass = MsalAuthRepository::class.java
    /**
     * Built on first access, so observeAuthState() is called once and the same map is returned
     * afterwards.
     */
    private val lazyMap: Lazy<Map<Class<*>, h_2<*>>> = lazy { mapOf(repositoryClass to getRepository()) }

    override fun getExpectedSource(): Class<*> = MsalAuthRepository::class.java

    override fun getSourceHandlers(): Map<Class<*>, h_2<*>> = lazyMap.value

    fun getUserRepository() = getEvents()

    /**
     * Returns the delegate's auth state stream.
     */
    private fun getRepository(): h_2<*> = msalAuthRepositoryDelegate.observeAuthState()
}
