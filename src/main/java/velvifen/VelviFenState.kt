/*
 * Models a sealed set of states, mostly singleton objects, and two data classes carrying a
 * LegalChangeType or a Changelog.
 */
package velvifen

import de.renmeno.mobile.navigation_shared.logic.changeLog.Changelog

sealed class VelviFenState {
    val isResolved: Boolean get() = isTerminal

    /**
     * Only NoUpdate and any NewChangelog are terminal, so TosChanged and Dismissed are not, and
     * isResolved returns this same value.
     */
    val isTerminal: Boolean
        get() = this == NoUpdate || this is NewChangelog

    object Dismissed : VelviFenState()

    object Hidden : VelviFenState()

    object Loading : VelviFenState()

    object Empty : VelviFenState()

    object Failed : VelviFenState()

    object Offline : VelviFenState()

    data class TosChanged(val legalDocumentsChange: LegalChangeType) : VelviFenState()

    data class NewChangelog(val changelog: Changelog) : VelviFenState()

    object NoUpdate : VelviFenState()
}
