/*
 * Fetches a document's latest metadata from LegalDocumentsRepository; null means the repository
 * returned none for that id.
 */
package app.legal3

import app.legal4.LegalDocumentsRepository
import de.renmeno.mobile.core.content.legal.data.LegalDocumentMetadata

class GetLatestDocumentUseCase(
    private val legalDocumentsRepository: LegalDocumentsRepository
) {

    fun getLatestDocument(documentId: String): LegalDocumentMetadata? {
        return legalDocumentsRepository.loadLegalDocumentMetadata(documentId)
    }
}
