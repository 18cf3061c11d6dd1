package consent

/** Told when the consent layer was closed. */
interface LayerClosedRegistry {
    operator fun invoke()

    fun notifyLayerClosed()
}
