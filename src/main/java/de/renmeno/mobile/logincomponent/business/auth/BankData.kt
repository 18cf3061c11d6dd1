/*
 * Bank details exchanged as JSON: IBAN, BIC, three nullable Boolean flags and an optional nested
 * BankAccountOwnerData. Each property defaults to null when its key is absent.
 */
package de.renmeno.mobile.logincomponent.business.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BankData(
    @Json(name = "Iban")
    val iban: String? = null,
    @Json(name = "Bic")
    val bic: String? = null,
    @Json(name = "BankEinzugMitglied")
    val bankEinzugMitglied: Boolean? = null,
    @Json(name = "BankEinzugSchutzbrief")
    val bankEinzugSchutzbrief: Boolean? = null,
    @Json(name = "BankEinzugRechtsschutz")
    val bankEinzugRechsschutz: Boolean? = null,
    @Json(name = "AbwKontoInhaber")
    val bankAccountOwnerData: BankAccountOwnerData? = null
)
