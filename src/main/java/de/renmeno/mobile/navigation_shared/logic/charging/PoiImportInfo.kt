/*
 * Holds a POI's import record: a required id and data provider, plus an optional change time,
 * import run and media license. Two of these properties are read from differently named JSON keys.
 */
package de.renmeno.mobile.navigation_shared.logic.charging

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.ZonedDateTime

@JsonClass(generateAdapter = true)
@Keep
data class PoiImportInfo(
    @Json(name = "id") val id: String,
    @Json(name = "externalDataProvider") val dataProvider: PoiDataProvider,
    @Json(name = "externalSystemLastChangeTime") val lastUpdateTime: ZonedDateTime?,
    @Json(name = "importRun") val importRun: ImportRunInfo?,
    @Json(name = "mediaLicense") val mediaLicense: String?,
)
