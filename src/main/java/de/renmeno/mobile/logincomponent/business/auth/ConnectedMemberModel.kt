/*
 * Describes a related person, such as a partner or child, read from German JSON keys. Every field
 * is nullable and defaults to null, so any key may be missing.
 */
package de.renmeno.mobile.logincomponent.business.auth

import org.threeten.bp.LocalDateTime
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConnectedMemberModel(@Json(name = "Anrede") val salutation: Int? = null,
                                @Json(name = "Firma") val company: String? = null,
                                @Json(name = "Vorname") val name: String? = null,
                                @Json(name = "Nachname") val surname: String? = null,
                                @Json(name = "Beguenstigter") val benefiter: String? = null,
                                @Json(name = "Geburstdatum") val birthDate: LocalDateTime? = null)
