/*
 * Hosts the route settings screen. On first creation it places a RouteSettingsFragment in the
 * fragment container, makes the toolbar the action bar with an up arrow, tints the status bar and
 * plays a slide-in transition. finish plays the opposite slide.
 */
package de.renmeno.mobile.navigation.ui.route

import android.os.Bundle
import androidx.core.content.ContextCompat
import app.pager.RouteSettingsFragment
import app.ext.setStatusBarColor2
import de.renmeno.mobile.navigation.R
import de.renmeno.mobile.navigation.base.binding.ActivityViewBindingProperty
import de.renmeno.mobile.navigation.base.binding.getContentView
import de.renmeno.mobile.navigation.databinding.ActivityRouteSettingsBinding

class RouteSettingsActivity : RouteSettingsActivityBase(R.layout.activity_route_settings) {
    protected val viewBinding: ActivityRouteSettingsBinding by ActivityViewBindingProperty { activity ->
        ActivityRouteSettingsBinding.bind(getContentView(activity))
    }

    override fun finish() {
        super.finish()
        // Set right after super.finish() so the exit uses the reverse slide.
        overridePendingTransition(R.anim.slide_in_start, R.anim.slide_out_end)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(viewBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setStatusBarColor2(ContextCompat.getColor(this, R.color.adac_statusbar_color))

        overridePendingTransition(R.anim.slide_in_end, R.anim.slide_out_start)

        // After recreation the fragment manager restores the existing fragment, so replacing it
        // again would discard that restored state.
        if (savedInstanceState == null) {
            val fragment = RouteSettingsFragment()
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragmentContainer, fragment)
                .commit()
        }
    }
}
