/*
 * Checks a versioned document after trimming its latest metadata for the host app. It looks for
 * the last accepted versioned entry with the same id. When there is none, it falls back to the
 * accepted legacy entries, so an earlier legacy acceptance of a document with the same name can
 * still count if the major versions match.
 */
package app.legal3

import app.ext.checkMessage
import de.renmeno.mobile.core.content.legal.data.AcceptedLegalDocument
import hostapp.HostAppDetails

class IsLatestVersionedLegalDocumentAcceptedUseCase(
    private val documentCompatibilityComparator: DocumentCompatibilityComparator,
    private val hostAppDetails: HostAppDetails
) {

    fun isAccepted(documentsCheckRequest: DocumentAcceptedCheckRequest): Boolean {
        val acceptedDocuments = documentsCheckRequest.acceptedDocuments
        val documentId = documentsCheckRequest.documentId
        val latestDocument = documentsCheckRequest.latestDocument.trim(hostAppDetails)
        val matchingAcceptedDocument = acceptedDocuments.versionedDocumentsList
            .lastOrNull { it.documentId == documentId }?.legalDocument
        if (matchingAcceptedDocument == null) {
            // No versioned acceptance yet: compare against the highest accepted legacy version with the same name
            val acceptedLegacyDocuments: List<AcceptedLegalDocument> = acceptedDocuments.legacyList.sortedWith(VersionNumberComparator())
            val acceptedDocument = acceptedLegacyDocuments.lastOrNull { it.legalDocument.name == latestDocument?.name }

            checkMessage(
                "Checking document version ${acceptedDocument?.documentId}: accepted: ${null} latest: ${latestDocument?.version?.versionNumber}"
            )
            // If no legacy entry matches either, control falls through and isCompatibleTrimmed
            // compares the trimmed latest document with null.
            if (acceptedDocument != null) {
                return documentCompatibilityComparator.isCompatibleWithLast(latestDocument, acceptedDocument.legalDocument)
            }
        }
        val acceptedVersion = matchingAcceptedDocument?.version?.versionNumber
        checkMessage(
            "Checking document version $documentId: accepted: $acceptedVersion latest: ${latestDocument?.version?.versionNumber}"
        )
        return documentCompatibilityComparator.isCompatibleTrimmed(latestDocument, matchingAcceptedDocument)
    }

    /**
     * Orders accepted entries by legalDocument.version.number, ascending, using compareValues, so
     * lastOrNull after sorting picks the highest-numbered match.
     */
    private class VersionNumberComparator : Comparator<AcceptedLegalDocument> {
        override fun compare(a: AcceptedLegalDocument, b: AcceptedLegalDocument): Int {
            return compareValues(a.legalDocument.version.number, b.legalDocument.version.number)
        }
    }
}
