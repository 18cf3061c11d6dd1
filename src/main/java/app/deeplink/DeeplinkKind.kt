package app.deeplink

import app.maps.model.DeepLinkType

/** Links that open no map target: the pay-at-pump payment app calls the app back after a payment. */
object DeeplinkKind {
    val PAY_AT_PUMP: DeeplinkType = PayAtPump

    private object PayAtPump : DeeplinkType() {
        override val definitions = listOf(DeepLinkType.PAY_AT_PUMP_APP_LINK)
    }
}
