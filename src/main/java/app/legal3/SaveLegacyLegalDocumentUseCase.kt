package app.legal3

import app.legal4.LegalDocumentsRepository
import app.legal4.SaveState
import de.renmeno.mobile.core.content.legal.data.AcceptedLegalDocument
import de.renmeno.mobile.core.content.legal.data.AcceptedLegalDocumentsList
import de.renmeno.mobile.core.content.legal.data.LegalDocumentMetadata
import org.threeten.bp.Instant

class SaveLegacyLegalDocumentUseCase(
    private val legalDocumentsRepository: LegalDocumentsRepository,
    private val documentCompatibilityComparator: DocumentCompatibilityComparator
) {

    private fun appendAcceptance(
        documentId: String,
        acceptedDocuments: AcceptedLegalDocumentsList,
        document: LegalDocumentMetadata
    ): AcceptedLegalDocumentsList {
        // Defaults fill in only an empty id or type, as in a list never saved before; stored
        // values are kept.
        val docId = acceptedDocuments.docId.ifEmpty { "legal_docs_id" }
        // The null detour makes this behave like ifEmpty with the default.
        val type = acceptedDocuments.type.ifEmpty { null } ?: "user_accepted_documents"
        return acceptedDocuments.copy(
            docId = docId,
            type = type,
            legacyList = acceptedDocuments.legacyList + AcceptedLegalDocument(
                documentId,
                document,
                Instant.now().toEpochMilli()
            )
        )
    }

    fun save(documentId: String, latestDocument: LegalDocumentMetadata, acceptedDocuments: AcceptedLegalDocumentsList): SaveState {
        // If a compatible legacy acceptance for this id already exists, nothing is written and
        // Saved is returned.
        if (acceptedDocuments.legacyList.any { it.documentId == documentId && documentCompatibilityComparator.isCompatible(latestDocument, it.legalDocument) }) {
            return SaveState.Saved
        }
        val newAcceptedDocuments = appendAcceptance(documentId, acceptedDocuments, latestDocument)
        // The whole list is written back with only the legacy list extended, and Idle is returned
        // afterwards.
        legalDocumentsRepository.saveAcceptedDocuments(newAcceptedDocuments)
        return SaveState.Idle
    }
}
