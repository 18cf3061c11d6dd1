/*
 * Answers whether the latest version of a document has been accepted by loading its latest
 * metadata and the accepted list, then passing both to the legacy or the versioned check according
 * to the document's kind.
 */
package app.legal3

import app.legal2.IsLegalDocumentAcceptedUseCase
import app.legal2.LegalDocumentsSource

class IsLatestDocumentAcceptedUseCaseImpl(
    private val getLatestDocumentUseCase: GetLatestDocumentUseCase,
    private val getAcceptedLegalDocumentsUseCase: LegalDocumentsSource,
    private val isLatestLegacyLegalDocumentAcceptedUseCase: IsLatestLegacyLegalDocumentAcceptedUseCase,
    private val isLatestVersionedLegalDocumentAcceptedUseCase: IsLatestVersionedLegalDocumentAcceptedUseCase
) : IsLegalDocumentAcceptedUseCase {

    override fun isAccepted(documentId: String): Boolean {
        // A document with no latest metadata counts as accepted, and the accepted list is not
        // loaded.
        val latestDocument = getLatestDocumentUseCase.getLatestDocument(documentId) ?: return true
        val acceptedDocuments = getAcceptedLegalDocumentsUseCase.execute()
        val documentsCheckRequest = DocumentAcceptedCheckRequest(acceptedDocuments, documentId, latestDocument)
        return if (latestDocument.isLegacy) {
            isLatestLegacyLegalDocumentAcceptedUseCase.isAccepted(documentsCheckRequest)
        } else if (latestDocument.isVersioned) {
            isLatestVersionedLegalDocumentAcceptedUseCase.isAccepted(documentsCheckRequest)
        } else {
            // Metadata that is neither legacy nor versioned counts as not accepted.
            false
        }
    }
}
