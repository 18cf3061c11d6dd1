/*
 * Holds one imported charging POI record: a required id and data provider, plus an optional change
 * time, import run and media license, each bound to its JSON member name by Moshi.
 */
package de.renmeno.mobile.navigation.business.charging

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.ZonedDateTime

@Keep
@JsonClass(generateAdapter = true)
data class PoiImportInfo(
        @Json(name = "id")
        val id: String,

        @Json(name = "externalDataProvider")
        val dataProvider: PoiDataProvider,

        @Json(name = "externalSystemLastChangeTime")
        val lastUpdateTime: ZonedDateTime?,

        @Json(name = "importRun")
        val importRun: ImportRunInfo?,

        @Json(name = "mediaLicense")
        val mediaLicense: String?
)
