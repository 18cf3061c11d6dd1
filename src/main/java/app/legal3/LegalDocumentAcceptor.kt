/*
 * Records the acceptance of a versioned legal document unless one is already stored. The stored
 * acceptance must be compatible with the latest metadata, as the injected comparator judges it.
 * The returned SaveState tells which path ran: Saved when nothing was written, Idle after the save
 * call.
 */
package app.legal3

import app.legal4.LegalDocumentsRepository
import app.legal4.SaveState
import de.renmeno.mobile.core.content.legal.data.AcceptedLegalDocumentsList
import de.renmeno.mobile.core.content.legal.data.AcceptedVersionedLegalDocument
import de.renmeno.mobile.core.content.legal.data.TrimmedLegalDocumentMetadata
import org.threeten.bp.Instant

/**
 * Saves the acceptance of a versioned legal document, as SaveLegacyLegalDocumentUseCase does for
 * legacy ones: nothing is written while a compatible acceptance of that document is stored.
 */
class LegalDocumentAcceptor(
    private val legalDocumentsRepository: LegalDocumentsRepository,
    private val documentCompatibilityComparator: DocumentCompatibilityComparator
) {

    fun acceptIfMissing(documentId: String, latestDocument: TrimmedLegalDocumentMetadata, acceptedDocuments: AcceptedLegalDocumentsList): SaveState {
        // lastOrNull means that when a document was accepted several times, only the most recently
        // appended entry counts.
        val accepted = acceptedDocuments.versionedDocumentsList.lastOrNull { it.documentId == documentId }
        // A compatible earlier acceptance returns Saved without touching the repository.
        if (accepted != null && documentCompatibilityComparator.isCompatibleTrimmed(latestDocument, accepted.legalDocument)) {
            return SaveState.Saved
        }
        // The copy keeps the earlier entries and appends the new one, timestamped in epoch
        // milliseconds. An empty docId or type is replaced by a fixed default.
        legalDocumentsRepository.saveAcceptedDocuments(acceptedDocuments.copy(
            docId = acceptedDocuments.docId.ifEmpty { "legal_docs_id" },
            type = acceptedDocuments.type.ifEmpty { "user_accepted_documents" },
            versionedDocumentsList = acceptedDocuments.versionedDocumentsList +
                AcceptedVersionedLegalDocument(documentId, latestDocument, Instant.now().toEpochMilli())
        ))
        // Idle only means the list was handed to the repository's save.
        return SaveState.Idle
    }
}
