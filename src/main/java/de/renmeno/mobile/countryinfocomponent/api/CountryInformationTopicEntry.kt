package de.renmeno.mobile.countryinfocomponent.api

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Blocks must be present in the JSON; topic may be absent or null.
 */
@Keep
@JsonClass(generateAdapter = true)
data class CountryInformationTopicEntry(
    val topic: String?,
    val blocks: List<CountryInformationBlockContent>,
)
