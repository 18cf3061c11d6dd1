package de.renmeno.mobile.logincomponent.ui.membership

import app.membership.CardReveal

/** The membership details' actions on the screen's card reveal: close switches it, dismissing reveals the card. */
class MembershipDetailsInteractionHandler {
    lateinit var animator: CardReveal

    fun startAnimator() {
        animator.toggle()
    }

    fun dismissDetails() {
        animator.expand()
    }
}
