/*
 * Plain tip with an icon resource, a title and a description, compared by all three fields.
 */
package app.home3

import androidx.annotation.DrawableRes

data class TipsItem(@DrawableRes val iconRes: Int, val title: String, val description: String)
