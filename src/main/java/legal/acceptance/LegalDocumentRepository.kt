/*
 * Reads and records legal-document acceptance through use-case collaborators and the Couchbase
 * store. A document counts as accepted either when the accepted list holds its first alias and the
 * stored metadata lists only version 1.0, or when the latest-version check passes. Attachments are
 * looked up by a name derived from the document id.
 */
package legal.acceptance

import app.couchbase.Attachment as ArtifactSource
import app.couchbase.CouchbaseRepository
import app.couchbase.UserSelector
import app.legal2.IsLegalDocumentAcceptedUseCase
import app.legal2.LegalDocumentsSource
import app.legal2.NamedResourceResolver
import app.legal2.StringTransformer
import app.legal4.SaveState
import de.renmeno.mobile.core.content.legal.data.LegalDocumentMetadata
import java.io.FileNotFoundException
import logging2.debug
import com.squareup.moshi.Moshi

class LegalDocumentRepository(
        private val getAcceptedLegalDocumentsUseCase: LegalDocumentsSource,
        private val acceptLegalDocumentUseCase: NamedResourceResolver,
        private val isLatestLegalDocumentAcceptedUseCase: IsLegalDocumentAcceptedUseCase,
        private val getAttachmentNameForLegalDocumentUseCase: StringTransformer,
        private val couchbase: CouchbaseRepository,
        private val moshi: Moshi
) {
    private val documentVersion = "1.0"

    private fun attachmentName(legalDocument: LegalDocument) = getAttachmentNameForLegalDocumentUseCase.transform(legalDocument.id)

    // True when the stored metadata lists exactly the initial version; also true when no metadata is stored
    private fun hasOnlyInitialVersion(id: String): Boolean {
        val document: LegalDocumentMetadata? = couchbase.getDocumentAs(UserSelector.NoUser, id, LegalDocumentMetadata::class.java) as LegalDocumentMetadata?
        var hasOnlyInitialVersion = true
        if (document != null) {
            val versions = document.versions.map { it.versionNumber }
            // For example, versions [1.0] give true, while [1.0, 1.1] or [2.0] give false.
            hasOnlyInitialVersion = (versions.count() == 1) && versions.contains(documentVersion)
        } else {
            debug("versioned legal document with id $id not found!")
        }
        return hasOnlyInitialVersion
    }

    @Throws(FileNotFoundException::class)
    fun acceptDocument(legalDocument: LegalDocument) {
        // Any state other than SaveError or Saving counts as success. A Saving state is reported
        // as FileNotFoundException, which matches the @Throws declaration.
        when (val state = acceptLegalDocumentUseCase.resolve(legalDocument.id)) {
            is SaveState.SaveError -> throw state.throwable
            is SaveState.Saving -> throw FileNotFoundException()
            else -> Unit
        }
    }

    fun loadAcceptedDocuments(): AcceptedDocumentList {
        val acceptedEntries = getAcceptedLegalDocumentsUseCase.execute()
        // Legacy and versioned entries are merged into one list that keeps only their document
        // ids, so the containment checks treat both kinds alike.
        val legacyEntries: List<AcceptedDocument> = acceptedEntries.legacyList.map { AcceptedDocument(it.documentId) }
        val entries: List<AcceptedDocument> = acceptedEntries.versionedDocumentsList.map { AcceptedDocument(it.documentId) }
        return AcceptedDocumentList(legacyEntries + entries)
    }

    fun findAttachment(legalDocument: LegalDocument): ArtifactSource? {
        // Returns null when no attachment name can be derived or when the document is absent.
        // Otherwise it returns the first ArtifactSource file whose name matches.
        val attachmentName = attachmentName(legalDocument) ?: return null
        val file = couchbase.getDocument2(UserSelector.NoUser, legalDocument.id)
                ?: return null
        return file.files.filterIsInstance<ArtifactSource>().firstOrNull { it.name == attachmentName }
    }

    /**
     * An entry for the first alias counts only while the metadata lists just the initial version.
     * Otherwise the latest-version check decides.
     */
    fun isDocumentAccepted(legalDocument: LegalDocument) =
            (loadAcceptedDocuments().containsDocumentEntry(legalDocument) && hasOnlyInitialVersion(legalDocument.id)) || isLatestLegalDocumentAcceptedUseCase.isAccepted(legalDocument.id)
}
