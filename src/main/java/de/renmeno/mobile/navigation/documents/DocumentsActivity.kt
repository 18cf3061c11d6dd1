/*
 * Hosts the settings fragment in a toolbar activity with slide animations. The up arrow finishes
 * the activity. Attached fragments that declare a title set the screen title.
 */
package de.renmeno.mobile.navigation.documents

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.di3.AnimResources
import app.di3.ColorResources
import app.di3.LayoutIds
import app.di3.ViewIds
import app.documents.HasTitle
import app.documents.OtherSettingsFragment
import app.ext.setStatusBarColor
import de.renmeno.mobile.navigation.base.binding.ActivityViewBindingProperty
import de.renmeno.mobile.navigation.base.binding.getContentView
import de.renmeno.mobile.navigation.databinding.ActivityFragmentHolderBinding

open class DocumentsActivity : DocumentsBaseActivity(LayoutIds.activity_fragment_holder) {

    protected val viewBinding: ActivityFragmentHolderBinding by ActivityViewBindingProperty { activity: AppCompatActivity ->
        ActivityFragmentHolderBinding.bind(getContentView(activity))
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(AnimResources.slide_in_start, AnimResources.slide_out_end)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(viewBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setStatusBarColor(this, ContextCompat.getColor(this, ColorResources.adac_statusbar_color))
        overridePendingTransition(AnimResources.slide_in_end, AnimResources.slide_out_start)

        // A restored fragment is already in the container, so one is added only on first creation.
        if (savedInstanceState == null) {
            val fragment = OtherSettingsFragment()
            supportFragmentManager.beginTransaction()
                .replace(ViewIds.fragmentContainer, fragment)
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        // This is the up arrow enabled in onCreate.
        android.R.id.home -> {
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Called for each fragment attached to this activity. A fragment without HasTitle leaves the
     * current title unchanged. The title value is a string resource id resolved through getString.
     */
    override fun onAttachFragment(fragment: Fragment) {
        (fragment as? HasTitle)?.let {
            title = getString(it.title)
        }
    }
}
