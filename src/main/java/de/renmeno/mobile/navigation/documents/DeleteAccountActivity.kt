/*
 * Hosts the delete-account fragment in a toolbar activity with slide animations and closes itself
 * according to that fragment's result. On first creation it commits a fresh DeleteAccountFragment.
 * After recreation it looks up the fragment the FragmentManager restored, and in both cases it
 * registers a result listener. A Success result shows a confirmation dialog that closes the
 * activity. Dismissed closes it at once, and any other result is ignored. Deeplinks are never
 * handled here, while openDeeplinkInMain brings MainActivity to the front.
 */
package de.renmeno.mobile.navigation.documents

import account.DeleteAccountResult
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResultListener
import app.di3.AnimResources
import app.di3.ColorResources
import app.di3.LayoutIds
import app.di3.StringResources
import app.di3.ViewIds
import app.ext.setStatusBarColor
import app.maps.model.MapTarget
import app.injection2.DeleteAccountFragment
import de.renmeno.mobile.navigation.MainActivity
import de.renmeno.mobile.navigation.base.binding.ActivityViewBindingProperty
import de.renmeno.mobile.navigation.base.binding.getContentView
import de.renmeno.mobile.navigation.databinding.ActivityFragmentHolderBinding

class DeleteAccountActivity : DeleteAccountBaseActivity(LayoutIds.activity_fragment_holder) {

    protected val viewBinding: ActivityFragmentHolderBinding by ActivityViewBindingProperty { activity: AppCompatActivity ->
        ActivityFragmentHolderBinding.bind(getContentView(activity))
    }

    override fun canHandleDeeplink(deeplinkData: MapTarget): Boolean {
        // Route deeplinks are never accepted, so handleDeeplink does nothing.
        return false
    }

    override fun handleDeeplink(deeplinkData: MapTarget) {
    }

    override fun finish() {
        super.finish()
        // The exit animation runs in the opposite direction to the enter animation set in
        // onCreate.
        overridePendingTransition(AnimResources.slide_in_start, AnimResources.slide_out_end)
    }

    override fun openDeeplinkInMain(deeplinkData: MapTarget) {
        // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity in the task is reused:
        // activities above it are removed and it gets the intent through onNewIntent instead of
        // being recreated.
        val intent = Intent(this, MainActivity::class.java).apply {
            addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
        }
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(viewBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(getString(StringResources.settings_more_accountDelete))
        setStatusBarColor(this, ContextCompat.getColor(this, ColorResources.adac_statusbar_color))
        overridePendingTransition(AnimResources.slide_in_end, AnimResources.slide_out_start)

        // On recreation the fragment comes from the container, and it can be null if none was
        // restored. In that case no listener is registered.
        val fragment = if (savedInstanceState == null) DeleteAccountFragment.newInstanceWithDefaults()
            else supportFragmentManager.findFragmentById(ViewIds.fragmentContainer)
        if (fragment != null) {
            // A restored fragment is already attached, so it is committed only on first creation.
            if (savedInstanceState == null) {
                supportFragmentManager.beginTransaction()
                    .replace(ViewIds.fragmentContainer, fragment)
                    .commit()
            }

            // Result listeners are not kept across recreation, so this is registered on every
            // onCreate. It is bound to the fragment's lifecycle. Both keys must match the strings
            // the fragment sends its result with.
            fragment.setFragmentResultListener("de.renmeno.mobile.logincomponent.ui.deleteaccount.DeleteAccountFragment::RESULT_KEY") { _, bundle ->
                val result = bundle.get("de.renmeno.mobile.logincomponent.ui.deleteaccount.DeleteAccountFragment::RESULT_OBJECT_KEY") as? DeleteAccountResult
                result?.apply {
                    if (this == DeleteAccountResult.Success) {
                        AlertDialog.Builder(context).apply {
                            setTitle(StringResources.settings_more_accountDelete_success_dialog_title)
                            setMessage(StringResources.settings_more_accountDelete_success_dialog_message)
                            setPositiveButton(StringResources.button_ok) { _, _ -> finishAfterTransition() }
                            // The activity closes both through OK and through any other way the
                            // dialog is dismissed.
                            setOnDismissListener { finishAfterTransition() }
                            showDialog(this)
                        }
                    } else if (this == DeleteAccountResult.Dismissed) {
                        finishAfterTransition()
                    }
                }
            }
        }
    }
}
