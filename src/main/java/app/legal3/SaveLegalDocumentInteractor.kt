/*
 * Saves acceptance of a document's latest version and reports the outcome as a SaveState. It loads
 * the latest metadata and the accepted list. Legacy documents go to the legacy save use case, and
 * documents whose metadata, trimmed for the host app, is non-null go to acceptIfMissing. Anything
 * thrown is logged and turned into SaveError.
 */
package app.legal3

import app.ext.checkNoticeCause
import app.legal2.LegalDocumentsSource
import app.legal2.NamedResourceResolver
import app.legal4.SaveState
import hostapp.HostAppDetails

class SaveLegalDocumentInteractor(
    private val getLatestDocumentUseCase: GetLatestDocumentUseCase,
    private val getAcceptedLegalDocumentsUseCase: LegalDocumentsSource,
    private val saveLegacyLegalDocumentUseCase: SaveLegacyLegalDocumentUseCase,
    private val saveVersionedLegalDocumentUseCase: LegalDocumentAcceptor,
    private val hostAppDetails: HostAppDetails
) : NamedResourceResolver {

    override fun resolve(documentId: String): SaveState {
        return try {
            val latestDocument = getLatestDocumentUseCase.getLatestDocument(documentId)
            // No latest metadata returns SaveState.Saving without loading the accepted list or
            // saving anything.
            latestDocument ?: return SaveState.Saving
            val acceptedDocuments = getAcceptedLegalDocumentsUseCase.execute()
            val latestDoc = latestDocument.trim(hostAppDetails)
            when {
                latestDocument.isLegacy ->
                    saveLegacyLegalDocumentUseCase.save(documentId, latestDocument, acceptedDocuments)
                latestDoc != null ->
                    saveVersionedLegalDocumentUseCase.acceptIfMissing(documentId, latestDoc, acceptedDocuments)
                else -> SaveState.SaveError(IllegalArgumentException("No document to be saved"))
            }
        } catch (e: Throwable) {
            checkNoticeCause("Error saving legal document", e)
            SaveState.SaveError(e)
        }
    }
}
