/*
 * Wraps the list of documents found under the JSON key docs.
 */
package de.renmeno.mobile.navigation.business.permalink

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImxDocs(@Json(name = "docs") val docs: List<ImxDoc>)
