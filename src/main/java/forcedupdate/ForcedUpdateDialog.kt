/*
 * Shows a one-button update dialog that cannot be dismissed, with the title and message taken from
 * the deprecation status. DeprecationTextProvider never returns null for these, so the title and
 * message resource ids given here apply only when the argument is missing, while the button text
 * always comes from its resource.
 */
package forcedupdate

import androidx.fragment.app.FragmentManager
import de.renmeno.mobile.navigation.R
import app.cache.DeprecationStatus
import app.ext.withArguments

class ForcedUpdateDialog :
    TextDialogFragment(
        iconRes = null,
        titleRes = R.string.forced_update_title_label,
        messageRes = R.string.forced_update_label,
        positiveButtonRes = R.string.forced_update_button_text,
        negativeButtonRes = null,
    ) {

    init {
        isCancelable = false
    }

    companion object {
        fun show(fragmentManager: FragmentManager, tag: String, deprecation: DeprecationStatus.DeprecationFound) {
            // The key must equal the one that TextDialogFragment's textProvider reads.
            ForcedUpdateDialog().withArguments(
                "TEXT_PROVIDER_ARG" to DeprecationTextProvider(deprecation.title, deprecation.message),
            ).show(fragmentManager, tag)
        }
    }
}
