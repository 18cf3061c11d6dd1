package de.renmeno.mobile.core.apil

import com.squareup.moshi.JsonClass

/**
 * Eine Fehler- oder Hinweis-Meldung innerhalb der [ApilResponse]-Wrapper-Klasse.
 *
 * @param Id Evtl. Nummer des Fehlers
 * @param Source Quelle des Fehlers
 * @param Message Fehlermeldung
 * @param Stop Signalisiert, dass der App-Fluss beendet werden muss
 */
@JsonClass(generateAdapter = true)
data class AdacResultMessage(
    val Id: Int? = null,
    val Source: String? = null,
    val Message: String? = null,
    val Stop: Boolean? = null,
    val CancelledOnValidation: Boolean? = null,
    val Group: Boolean? = null
)
