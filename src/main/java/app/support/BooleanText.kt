/*
 * Turns a nullable Boolean into a localized string: only true picks the true text, while false and
 * null share the false text.
 */
package app.support

import android.content.Context
import app.di3.StringResources

fun Boolean?.toYesNoText(context: Context): String {
    return context.getString(
        if (this == true) {
            StringResources.settings_more_contact_email_value_true
        } else {
            StringResources.settings_more_contact_email_value_false
        },
    )
}
