/*
 * Holds an image as two required strings, a MIME spec and the Bytes value.
 */
package de.renmeno.mobile.logincomponent.business.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImageApiData(
    @Json(name = "MimeSpec")
    val mimeSpec: String,
    @Json(name = "Bytes")
    val bytes: String
)
