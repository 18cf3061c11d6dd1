package de.renmeno.mobile.navigation.ui.membership

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.core.content.ContextCompat
import de.renmeno.mobile.logincomponent.ui.membership.MembershipActivity
import app.ext.setStatusBarColor
import app.di3.AnimResources
import app.di3.BoolResources
import app.di3.ColorResources

/**
 * An extension of the login component's [MembershipActivity] which overrides the standard
 *  transition animations in order to use the app's own styling.
 */
class AdacMembershipActivity : MembershipActivity() {

    override fun finish() {
        super.finish()
        // The exit animation has to be overridden directly after finish() so that it replaces the
        // default transition for this close.
        overridePendingTransition(AnimResources.slide_in_start, AnimResources.slide_out_end)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overridePendingTransition(AnimResources.slide_in_end, AnimResources.slide_out_start)
        setStatusBarColor(ContextCompat.getColor(this, ColorResources.adac_statusbar_color))

        // Only tablets follow the sensor; phones keep whatever orientation the base activity or
        // manifest sets.
        if (resources.getBoolean(BoolResources.is_tablet))
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
    }
}
