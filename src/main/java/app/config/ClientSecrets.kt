package app.config

import crypto.CyclicValue
import crypto.toCyclicValue

/** The bundled client id, kept encoded; none is bundled here ([app.di3.ConfigDefaults] gives it). */
object ClientSecrets {
    private val encoded = byteArrayOf().toCyclicValue()

    fun encodedValue(): CyclicValue = encoded
}
