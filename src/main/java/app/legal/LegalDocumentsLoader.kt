/*
 * Marks the AGB and privacy documents as accepted in the repository, in that order.
 */
package app.legal

import java.io.FileNotFoundException
import legal.acceptance.LegalDocument
import legal.acceptance.LegalDocumentRepository

class LegalDocumentsLoader(
    legalDocumentsManager: LegalDocumentRepository
) {

    private val manager = legalDocumentsManager

    /**
     * If accepting AGB throws, PRIVACY is never accepted.
     */
    @Throws(FileNotFoundException::class)
    fun preloadDocuments() {
        manager.acceptDocument(LegalDocument.AGB)
        manager.acceptDocument(LegalDocument.PRIVACY)
    }

}
