/*
 * Holds a version string that defaults to "0.0", offers a shared EMPTY instance built with that
 * default, and gets getMajorVersion by passing number to SimpleNames.simpleName.
 */
package de.renmeno.mobile.core.content.legal.data

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.legal4.SimpleNames

@JsonClass(generateAdapter = true)
@Keep
data class DocumentVersion(
  @Json(name = "number") val number: String = DEFAULT_DOCUMENT_VERSION_NUMBER
) {
    companion object {
        const val DEFAULT_DOCUMENT_VERSION_NUMBER = "0.0"
        val EMPTY = DocumentVersion()
    }

  fun getMajorVersion(): String {
    return SimpleNames.simpleName(number)
  }
}
