/*
 * Declares a parcelable location item that can test whether an ElroRexSettings is applied, and can
 * return an ElroRexState with those settings.
 */
package sylania

import android.os.Parcelable
import de.renmeno.mobile.navigation_shared.logic.camping.filter.ElroRexSettings
import app.location.DefaultLocationItem
import app.filter2.FilterGroupLabeler

interface ElroRexState : DefaultLocationItem, Parcelable, FilterGroupLabeler {
    fun isSettingsApplied(settings: ElroRexSettings): Boolean
    fun withSettings(settings: ElroRexSettings): ElroRexState
}
