/*
 * Shows a screen whose toolbar serves as the action bar with the up arrow enabled, and whose
 * status bar takes a color from a color resource. The screen slides in from the end edge when
 * created and slides back out when finished, while the calling screen stays in place. Deep link
 * targets are declined, because canHandleDeeplink reports false.
 */
package de.renmeno.mobile.navigation.ui.route

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import de.renmeno.mobile.navigation.base.binding.ActivityViewBindingProperty
import de.renmeno.mobile.navigation.base.binding.getContentView
import de.renmeno.mobile.navigation.databinding.ActivityRouteEcoDetailBinding
import app.maps.model.MapTarget
import app.ext.setStatusBarColor2
import app.di3.AnimResources
import app.di3.ColorResources
import app.di3.LayoutIds

class RouteEcoDetailActivity :RouteEcoDetailActivityBase(LayoutIds.activity_route_eco_detail){
    protected val viewBinding by ActivityViewBindingProperty { activity: AppCompatActivity ->
        ActivityRouteEcoDetailBinding.bind(getContentView(activity))
    }

    /**
     * Calling overridePendingTransition right after super.finish applies the slide-out to the
     * closing transition instead of the default one.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(AnimResources.stay, AnimResources.slide_out_end)
    }

    override fun handleDeeplink(deeplinkData: MapTarget) {
    }

    override fun canHandleDeeplink(deeplinkData: MapTarget) = false

    override fun openDeeplinkInMain(deeplinkData: MapTarget) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(viewBinding.toolbar)
        setStatusBarColor2(ContextCompat.getColor(this, ColorResources.adac_statusbar_color))
        overridePendingTransition(AnimResources.slide_in_end, AnimResources.stay)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
}
