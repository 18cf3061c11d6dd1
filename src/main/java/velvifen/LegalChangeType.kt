/*
 * Lists kinds of legal-document change, each with an optional title and description string
 * resource, and both resources default to null.
 */
package velvifen

import de.renmeno.mobile.navigation.R

enum class LegalChangeType(
    val titleRes: Int? = null,
    val descriptionRes: Int? = null
) {
    TOS_CHANGED(R.string.legal_change_terms_title, R.string.legal_change_terms_description),
    PRIVACY_CHANGED(
        R.string.legal_change_privacy_title,
        R.string.legal_change_privacy_description
    ),
    BOTH_CHANGED(
        R.string.legal_change_general_title,
        R.string.legal_change_general_description
    ),
    /**
     * NO_CHANGE passes no arguments, so both resources stay null.
     */
    NO_CHANGE
}
