package app.login4

import app.reactive2.h_2

class MsalStateViewModel(msalAuthRepositoryDelegate: MsalAuthRepository) :
    StateEventRouter() {

    /**
     * Must stay declared above stateMap: properties initialise in order, and getLoginStates reads
     * this during construction.
     */
    private val repository = msalAuthRepositoryDelegate

    private val delegateClass: Class<*> = MsalAuthRepository::class.java

    /**
     * The only key equals getExpectedSource, so only the repository's state stream is routed.
     */
    private val stateMap: Map<Class<*>, h_2<LoginState>> =
        mapOf(
            (MsalAuthRepository::class.java to getLoginStates())
        )

    private fun getLoginStates(): h_2<LoginState> = repository.observeLoginStates()

    override fun getExpectedSource(): Class<*> = delegateClass

    override fun getSourceHandlers(): Map<Class<*>, h_2<LoginState>> = stateMap

    fun getState() = events
}
