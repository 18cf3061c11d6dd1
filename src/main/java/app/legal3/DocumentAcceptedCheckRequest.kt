/*
 * Bundles the accepted-document list, the document id and its latest metadata for the legacy and
 * versioned acceptance checks.
 */
package app.legal3

import de.renmeno.mobile.core.content.legal.data.AcceptedLegalDocumentsList
import de.renmeno.mobile.core.content.legal.data.LegalDocumentMetadata

data class DocumentAcceptedCheckRequest(
    val acceptedDocuments: AcceptedLegalDocumentsList,
    val documentId: String,
    val latestDocument: LegalDocumentMetadata,
)
