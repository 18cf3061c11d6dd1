package consent

/** Listeners told each time the user's consents were saved. */
interface ConsentCallbackRegistry {
    fun notifyConsentsSaved()

    fun createListener(block: () -> Unit): ConsentListener
}

interface ConsentListener {
    fun notifyBlock()
}
