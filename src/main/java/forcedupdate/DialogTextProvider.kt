/*
 * Parcelable text source for TextDialogFragment. A null from any getter makes the dialog use its
 * resource id instead, and null is the default for both button texts.
 */
package forcedupdate

import android.content.Context
import android.os.Parcelable

abstract class DialogTextProvider : Parcelable {

    abstract fun getTitle(context: Context): String?

    abstract fun getMessage(context: Context): String?

    open fun getPositiveButtonText(context: Context): String? = null
    open fun getNegativeButtonText(context: Context): String? = null
}
