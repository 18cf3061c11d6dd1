/*
 * Root of the FAQ JSON document, holding a required list of sections that FaqJsonAdapter parses.
 */
package de.renmeno.mobile.navigation.business.faq

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class Faq(
    @Json(name = "sections")
    val sections: List<FaqSection>
)
