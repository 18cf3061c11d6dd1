/*
 * Collects consent listeners in a set and runs every registered block on notifyConsentsSaved;
 * createListener wraps a block and registers it in one step.
 */
package consent

class ConsentCallbacks : ConsentCallbackRegistry {
    /**
     * Being a set, adding the same listener object twice still runs it once.
     */
    private val callbacks = mutableSetOf<ConsentListener>()

    fun register(onConsentsSaved: ConsentListener) {
        callbacks += onConsentsSaved
    }

    override fun notifyConsentsSaved() {
        callbacks.forEach { callback -> callback.notifyBlock() }
    }

    override fun createListener(block: () -> Unit): ConsentListener {
        return ConsentCallbackWrapper(block).also(::register)
    }

    class ConsentCallbackWrapper(private val block: () -> Unit) : ConsentListener {
        override fun notifyBlock() = block()
    }
}
