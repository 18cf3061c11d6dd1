/*
 * Holds a platform label and a timestamp that Moshi maps to JSON keys "platform" and "timestamp".
 * It is Parcelable, and each property falls back to a default when omitted; the timestamp default
 * is the moment of construction.
 */
package de.renmeno.mobile.navigation_shared.logic.user

import android.os.Parcelable
import de.renmeno.mobile.core.moshi.IsoInstant
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.Instant

@JsonClass(generateAdapter = true)
@Parcelize
data class PlatformCouchbaseUpdateData(
    @Json(name = "platform")
    val platform: String = "drive-android",

    @IsoInstant
    @Json(name = "timestamp")
    val timestamp: Instant = Instant.now()

) : Parcelable
