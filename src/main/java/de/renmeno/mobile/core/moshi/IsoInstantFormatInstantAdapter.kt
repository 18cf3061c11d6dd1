/*
 * Converts Instant values tagged with @IsoInstant to and from ISO-8601 UTC text such as
 * 1970-01-01T00:00:00Z. Input the formatter cannot parse makes fromJson throw.
 */
package de.renmeno.mobile.core.moshi

import org.threeten.bp.Instant
import org.threeten.bp.format.DateTimeFormatter
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class IsoInstantFormatInstantAdapter {

    private val formatter = DateTimeFormatter.ISO_INSTANT

    @FromJson
    @IsoInstant
    fun fromJson(data: String): Instant = Instant.from(formatter.parse(data))

    @ToJson
    fun toJson(@IsoInstant instant: Instant): String = formatter.format(instant)
}
