/*
 * Singleton function object that creates a new ClubCardDialog with its manual_brightness argument
 * set to true on each call.
 */
package app.membership

import app.ext.withArguments
import clubcard.dialog.ClubCardDialog

internal class CardFragmentFactory private constructor() : () -> ClubCardDialog {

    override fun invoke() : ClubCardDialog {
        return ClubCardDialog().withArguments("manual_brightness" to true)
    }

    companion object {
        val instance = CardFragmentFactory()
    }
}
