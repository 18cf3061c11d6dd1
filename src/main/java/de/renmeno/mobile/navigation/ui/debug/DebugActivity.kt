/*
 * Shows a debug screen that lists library and app version strings, one DebugInfoView row each,
 * reached through a lazily bound view binding. onCreate sets the toolbar as action bar with an up
 * arrow, swaps in a slide transition and fills every row, and finish swaps in the paired slide
 * transition for leaving.
 */
package de.renmeno.mobile.navigation.ui.debug

import android.os.Bundle
import de.renmeno.mobile.navigation.base.binding.ActivityViewBindingProperty
import de.renmeno.mobile.navigation.base.binding.getContentView
import de.renmeno.mobile.navigation.databinding.ActivityDebugBinding
import app.di3.AnimResources
import app.di3.LayoutIds
import app.di3.StringResources

class DebugActivity : DebugActivityHiltBase(LayoutIds.activity_debug) {

    protected val viewBinding: ActivityDebugBinding by ActivityViewBindingProperty { activity ->
        ActivityDebugBinding.bind(getContentView(activity))
    }

    override fun finish() {
        super.finish()
        // Called after super.finish() so this pair replaces the default exit animation for this
        // close.
        overridePendingTransition(AnimResources.slide_in_start, AnimResources.slide_out_end)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(viewBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Set during creation so the activity enters with the slide instead of the default
        // animation.
        overridePendingTransition(AnimResources.slide_in_end, AnimResources.slide_out_start)
        viewBinding.run {
            coreVersion.setLibraryVersion("7.0.0")
            coreUiVersion.setLibraryVersion("3.7.0-LOOP")
            coreUtilsVersion.setLibraryVersion("4.2.0")
            geocodingVersion.setLibraryVersion("4.1.1")
            navigationVersion.setLibraryVersion("17.1.0")
            mapComponentVersion.setLibraryVersion("12.0.0")
            // The app row is built from the app_version_format string, with a version name and a
            // number passed as its format arguments.
            appVersion.setLibraryVersion(getString(StringResources.app_version_format, "5.1.3", 110337))
        }
    }

}
