/*
 * Maps a document id to an attachment name using the document's latest metadata.
 */
package app.legal3

import app.legal2.StringTransformer
import hostapp.HostAppDetails

class GetAttachmentNameUseCaseImpl(
    private val getLatestDocumentUseCase: GetLatestDocumentUseCase,
    private val hostAppDetails: HostAppDetails
) : StringTransformer {

    override fun transform(docId: String): String? {
        val latestDocument = getLatestDocumentUseCase.getLatestDocument(docId)
        // Versioned documents take the name from the metadata trimmed for the host app, legacy
        // documents reuse the id itself, and a missing or unclassified document gives null.
        return if (latestDocument?.isVersioned == true) {
            val trimmed = latestDocument.trim(hostAppDetails)
            trimmed?.version?.attachmentName
        } else if (latestDocument?.isLegacy == true) {
            docId
        } else null
    }
}
