/*
 * Holds one result message from JSON. Every field is nullable and defaults to null, so any key may
 * be absent.
 */
package de.renmeno.mobile.core

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdacResultMessage(
        val Id: Int? = null,

        val Source: String? = null,

        val Message: String? = null,

        val Stop: Boolean? = null,

        val CancelledOnValidation: Boolean? = null,

        val Group: Boolean? = null) {
    /**
     * Prints all six fields under their property names.
     */
    override fun toString(): String {
        return "AdacResultMessage(Id=$Id, Source=$Source, Message=$Message, Stop=$Stop, CancelledOnValidation=$CancelledOnValidation, Group=$Group)"
    }
}
