package app.membership

/**
 * Keeps the card in its expanded state; collapsing and toggling only expand again.
 */
class CardAnimatorWrapper(private val defaultCardAnimator: BottomSheetCardReveal) : CardReveal {

    /**
     * Expands on construction, so the card is open as soon as the wrapper exists.
     */
    init {
        expand()
    }

    override fun expand() {
        defaultCardAnimator.expand()
    }

    override fun collapse() {
        defaultCardAnimator.expand()
    }

    override fun toggle() : Boolean {
        defaultCardAnimator.expand()
        // Always false, whatever the card's state.
        return false
    }

}
