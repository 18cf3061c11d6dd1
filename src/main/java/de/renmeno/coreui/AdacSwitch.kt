/*
 * Switch that swaps in app drawables for its thumb and track right after construction, so every
 * instance shares one look whether inflated or built in code; defStyleAttr defaults to the theme's
 * switch style.
 */
package de.renmeno.coreui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.content.res.AppCompatResources as IconResolver
import de.renmeno.mobile.navigation.R
import app.bridge.DrawableIds

class AdacSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.switchStyle,
) : SwitchCompat(context, attrs, defStyleAttr) {

    init {
        thumbDrawable = IconResolver.getDrawable(context, DrawableIds.thumb_layerlist)
        trackDrawable = IconResolver.getDrawable(context, DrawableIds.track_backgrounds)
    }
}
