/*
 * Lists the two traffic message kinds, each with a label, a filter title and an icon.
 */
package app.traffic

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.di3.DrawableIds
import app.di3.StringResources
import com.squareup.moshi.Json

enum class TrafficFilterType constructor(@StringRes val stringRes: Int, @StringRes val filterTextRes: Int, @DrawableRes val drawableRes: Int) {

    /**
     * When Moshi parses responses, the Json names map the server's type codes onto these
     * constants.
     */
    @Json(name = "VIV")
    INCIDENT(
        stringRes = StringResources.traffic_type_incident,
        filterTextRes = StringResources.traffic_list_filter_incident_title,
        drawableRes = DrawableIds.ic_alert_black_secondary
    ),

    @Json(name = "VIB")
    CONTRUCTION_SITE(
        stringRes = StringResources.traffic_type_constructionSite,
        filterTextRes = StringResources.traffic_list_filter_construction_title,
        drawableRes = DrawableIds.ic_construction_black_secondary
    );

    /**
     * Uses stringRes, not filterTextRes, so this returns the item label rather than the filter row
     * title.
     */
    fun getLabel(context: Context) = context.getString(stringRes)

}
