/*
 * Groups a drawable resource id, a title and an optional description.
 */
package app.routetime

import androidx.annotation.DrawableRes

data class RouteInfoData(
    @param:DrawableRes
    val icon: Int,
    val title: String,
    val description: String?
)
