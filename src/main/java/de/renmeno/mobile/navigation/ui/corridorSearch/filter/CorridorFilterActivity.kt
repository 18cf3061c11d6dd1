/*
 * Hosts the corridor filter navigation graph in an activity whose toolbar follows the nav
 * controller. onCreate makes the toolbar the support action bar and colors the status bar.
 * onPostCreate then binds that action bar to the nav controller, which needs the action bar set
 * first. Entering and leaving use mirrored slide transitions.
 */
package de.renmeno.mobile.navigation.ui.corridorSearch.filter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import de.renmeno.mobile.navigation.base.binding.ActivityViewBindingProperty
import de.renmeno.mobile.navigation.base.binding.getContentView
import de.renmeno.mobile.navigation.databinding.ActivityCorridorFilterBinding
import app.ext.putTypedExtras
import app.ext.setStatusBarColor2
import app.di3.AnimResources
import app.di3.ColorResources
import app.di3.LayoutIds
import app.di3.ViewIds

class CorridorFilterActivity() : CorridorFilterBaseActivity(LayoutIds.activity_corridor_filter) {

    private val viewBinding: ActivityCorridorFilterBinding by ActivityViewBindingProperty(viewBinder = { activity -> ActivityCorridorFilterBinding.bind(getContentView(activity)) })
    private fun getNavController(): NavController {
        // The controller is looked up from the nav host view on each call rather than cached.
        return findNavController(ViewIds.uiCorridorFilterNavHost)
    }

    fun getBinding() = viewBinding

    override fun finish() {
        super.finish()
        // Runs after super.finish so the exit uses the reverse of the entry slide.
        overridePendingTransition(AnimResources.slide_in_start, AnimResources.slide_out_end)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(getBinding().toolbar)
        setStatusBarColor2(ContextCompat.getColor(this, ColorResources.adac_statusbar_color))
        overridePendingTransition(AnimResources.slide_in_end, AnimResources.slide_out_start)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // With an empty AppBarConfiguration no destination is top-level, so even the start
                // destination shows Up. There navigateUp returns false, and the activity finishes.
                if (!getNavController().navigateUp()) {
                    finish()
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val appBarConfiguration: AppBarConfiguration = AppBarConfiguration.Builder().build()
        setupActionBarWithNavController(getNavController(), appBarConfiguration)
    }

    companion object {

        fun launch(context: Context) {
            val intent = Intent(context, CorridorFilterActivity::class.java)

            intent.putTypedExtras()
            context.startActivity(intent)
        }
    }
}
