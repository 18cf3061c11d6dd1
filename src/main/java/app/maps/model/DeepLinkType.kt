package app.maps.model

import crypto.CyclicValue
import crypto.toCyclicValue

/** The deep links the app opens. */
enum class DeepLinkType {
    ;

    companion object {
        // The bundled storage key, kept encoded; none is bundled here (ConfigDefaults gives it).
        private val encoded = byteArrayOf().toCyclicValue()

        fun encodedValue(): CyclicValue = encoded
    }
}
