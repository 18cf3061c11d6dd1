/*
 * Lists the charging plug types the app knows, each with display string and icon resources, the
 * backend spellings that map to it, and whether users can select it. The Json annotations name
 * each entry for Moshi, fromBackendValue maps other raw backend strings, and the companion sets
 * split the entries by selectability.
 */
package app.charging.plug

import app.resources.DrawableResources
import app.resources.StringResources
import com.squareup.moshi.Json

enum class ChargingPlugType(
    val stringRes: Int,
    val drawableRes: Int,
    val backendValues: Set<String>,
    private val selectable: Boolean = true,
) {
    @Json(name = "TYP_2") TYP_2(StringResources.charging_plug_type2, DrawableResources.ic_plug_type_2_black_secondary, setOf("TYPE_2", "TYPE_2_SOCKET")),
    @Json(name = "CCS") CCS(StringResources.charging_plug_ccs2, DrawableResources.ic_plug_ccs_black_secondary, setOf("CCS")),
    @Json(name = "CHADEMO") CHADEMO(StringResources.charging_plug_chademo, DrawableResources.ic_plug_chademo_black_secondary, setOf("CHADEMO")),
    @Json(name = "CEE_3") CEE_3(StringResources.charging_plug_cee3, DrawableResources.ic_plug_others_black_secondary, setOf("CEE_3_PIN"), selectable = false),
    @Json(name = "CEE_5") CEE_5(StringResources.charging_plug_cee5, DrawableResources.ic_plug_others_black_secondary, setOf("CEE_5_PIN"), selectable = false),
    @Json(name = "SCHUKO") SCHUKO(StringResources.charging_plug_schuko, DrawableResources.ic_plug_schuko_black_secondary, setOf("SCHUKO")),
    @Json(name = "TESLA") TESLA(StringResources.charging_plug_tesla, DrawableResources.ic_plug_tesla_black_secondary, setOf("TESLA")),
    /**
     * OTHERS has no backend values, so it is reached only as the fallback in fromBackendValue.
     */
    @Json(name = "OTHERS") OTHERS(StringResources.charging_plug_other, DrawableResources.ic_plug_others_black_secondary, emptySet()),
    ;

    companion object {
        /**
         * Matching ignores case, so "ccs" returns CCS, while an unmatched string returns OTHERS.
         */
        fun fromBackendValue(string: String): ChargingPlugType {
            return values().firstOrNull { plugType ->
                plugType.backendValues.any { backend ->
                    backend.lowercase() == string.lowercase()
                }
            } ?: OTHERS
        }

        val selectablePlugs = values().filter { it.selectable }.toSet()
        val nonSelectablePlugs = values().filter { !it.selectable }.toSet()
    }
}
