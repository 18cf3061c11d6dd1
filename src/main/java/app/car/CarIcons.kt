package app.car

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.car.app.model.CarColor
import androidx.car.app.model.CarIcon
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.IconCompat
import de.renmeno.mobile.navigation.R

object CarIcons {
/**
 * From [DrawableRes] and a set of optional tints, a [CarIcon] can be created.
 */
fun createCarIcon(@DrawableRes iconRes: Int, context: Context, @ColorRes lightTint: Int? = null, @ColorRes darkTint: Int? = null): CarIcon {
    // Tints become color ints here because CarColor takes colors, not resource ids.
    val light = lightTint?.let { ContextCompat.getColor(context, it) }
    val dark = darkTint?.let { ContextCompat.getColor(context, it) }
    return CarIcon.Builder(IconCompat.createWithResource(context, iconRes))
        .apply {
            // A single given tint is used for both light and dark, and with no tints the icon
            // stays untinted.
            if(light != null && dark != null) setTint(CarColor.createCustom(light, dark))
            else if(light != null) setTint(CarColor.createCustom(light, light))
            else if(dark != null) setTint(CarColor.createCustom(dark, dark))
        }
        .build()
}

/**
 * Same as [createCarIcon], but with preset of the dark and light variant based on R.color.car_icon_tint_*.
 */
fun createTintedCarIcon(@DrawableRes iconRes: Int, context: Context): CarIcon {
    return createCarIcon(iconRes, context, R.color.car_icon_tint_light, R.color.car_icon_tint_dark)
}
}

/**
 * The drawable as an untinted [CarIcon].
 */
fun Int.toCarIcon(context: Context): CarIcon = CarIcons.createCarIcon(this, context)
