/*
 * Hands the repository's login-state Flowable to StateEventRouter, keyed by the repository class,
 * and casts the router's events back to LoginState.
 */
package app.login4

import io.reactivex.rxjava3.core.Flowable

class MsalStateViewModel(msalAuthRepositoryDelegate: MsalAuthRepository) :
    StateEventRouter() {

    private val repository = msalAuthRepositoryDelegate

    private val delegateClass: Class<*> = MsalAuthRepository::class.java

    /**
     * Declared after repository because property initializers run in order and getLoginStates
     * reads it.
     */
    private val stateMap: Map<Class<*>, Flowable<LoginState>> =
        mapOf(
            (MsalAuthRepository::class.java to getLoginStates())
        )

    private fun getLoginStates(): Flowable<LoginState> = repository.observeLoginStates()

    override fun getExpectedSource(): Class<*> = delegateClass

    override fun getSourceHandlers(): Map<Class<*>, Flowable<LoginState>> = stateMap

    fun getState(): Flowable<LoginState> = getEvents().cast(LoginState::class.java)
}
