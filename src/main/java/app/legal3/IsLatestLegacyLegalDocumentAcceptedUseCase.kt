/*
 * Checks a legacy document by finding the last accepted legacy entry with the same id, logging
 * both version numbers, and asking the comparator whether the two are compatible.
 */
package app.legal3

import app.ext.checkMessage

class IsLatestLegacyLegalDocumentAcceptedUseCase(
    private val documentCompatibilityComparator: DocumentCompatibilityComparator
) {

    fun isAccepted(documentsCheckRequest: DocumentAcceptedCheckRequest): Boolean {
        val acceptedDocuments = documentsCheckRequest.acceptedDocuments
        val documentId = documentsCheckRequest.documentId
        val latestDocument = documentsCheckRequest.latestDocument
        val acceptedDocument = acceptedDocuments.legacyList.lastOrNull { it.documentId == documentId }
        val acceptedVersion = acceptedDocument?.legalDocument?.version?.number
        checkMessage(
            "Checking document version $documentId: accepted: $acceptedVersion latest: ${latestDocument.version.number}"
        )
        // With no matching accepted entry the comparator receives null and returns false, so the
        // document is reported as not accepted.
        return documentCompatibilityComparator.isCompatible(latestDocument, acceptedDocument?.legalDocument)
    }
}
