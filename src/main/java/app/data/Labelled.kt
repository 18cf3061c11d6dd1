package app.data

import org.threeten.bp.Instant

/**
 * A document of the user's database, with a single accessor for its display label (by default
 * its document id).
 */
interface Labelled {
    val docId: String
    val refId: String
    val type: String
    var revision: String?
    val createdAt: Instant
    val label: String
        get() = docId
}
