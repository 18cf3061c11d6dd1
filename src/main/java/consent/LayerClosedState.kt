package consent

/** Remembers whether the consent layer was closed in this run; the consent manager tells it. */
class LayerClosedState : LayerClosedRegistry {
    @Volatile
    var closed = false
        private set

    override fun invoke() = notifyLayerClosed()

    override fun notifyLayerClosed() {
        closed = true
    }
}
