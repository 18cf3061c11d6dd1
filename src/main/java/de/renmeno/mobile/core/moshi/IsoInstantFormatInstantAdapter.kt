package de.renmeno.mobile.core.moshi

import org.threeten.bp.Instant
import org.threeten.bp.format.DateTimeFormatter
import rd.FromJson
import rd.ToJson

class IsoInstantFormatInstantAdapter {

    private val formatter = DateTimeFormatter.ISO_INSTANT

    @FromJson
    @IsoInstant
    fun fromJson(data: String): Instant = Instant.from(formatter.parse(data))

    @ToJson
    fun toJson(@IsoInstant instant: Instant): String = formatter.format(instant)
}
