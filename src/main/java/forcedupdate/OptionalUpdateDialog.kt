/*
 * Shows the same update texts as ForcedUpdateDialog, but adds a not-now button and lets a back
 * press or an outside tap dismiss it. The not-now button reports through the listener's
 * onFragmentCreated rather than dismissing the dialog itself.
 */
package forcedupdate

import androidx.fragment.app.FragmentManager
import de.renmeno.mobile.navigation.R
import app.cache.DeprecationStatus
import app.ext.withArguments

class OptionalUpdateDialog :
    TextDialogFragment(
        iconRes = null,
        titleRes = R.string.forced_update_title_label,
        messageRes = R.string.forced_update_label,
        positiveButtonRes = R.string.forced_update_button_text,
        negativeButtonRes = R.string.forced_update_not_now_button_text,
    ) {

    init {
        isCancelable = true
    }

    companion object {
        fun show(fragmentManager: FragmentManager, tag: String, deprecation: DeprecationStatus.DeprecationFound) {
            OptionalUpdateDialog().withArguments(
                "TEXT_PROVIDER_ARG" to DeprecationTextProvider(deprecation.title, deprecation.message)
            ).show(fragmentManager, tag)
        }
    }
}
