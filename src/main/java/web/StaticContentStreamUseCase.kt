/*
 * Opens the data stream for a static content page from one of three sources chosen by its content
 * type: bundled assets, a translated document lookup, or a couchbase attachment.
 */
package web

import android.content.Context
import app.couchbase.CouchbaseRepository
import app.couchbase.LegalDocumentRepository
import app.couchbase.UserSelector
import app.ext.checkNotice
import app.legal.model.StaticContentPage
import content.ContentType
import java.io.InputStream

class StaticContentStreamUseCase(
	private val context: Context,
	private val translatedFilesRepository: LegalDocumentRepository,
	private val couchbaseWrapper: CouchbaseRepository,
) {

	fun openStream(contentPage: StaticContentPage): InputStream? {
		return when (contentPage.contentSource) {
			// Treats the file identifier as an asset path; a missing asset throws from the asset
			// manager rather than returning null.
			ContentType.CONTENT_ASSETS -> context.assets.open(contentPage.fileIdentifier)

			// Uses the page's attachment value, which may be null, as the third lookup argument,
			// and returns null if no document is found.
			ContentType.CONTENT_COUCHBASE_TRANSLATED -> translatedFilesRepository.findDocument(
				UserSelector.NoUser, contentPage.fileIdentifier, contentPage.attachment
			)?.openStream()

			ContentType.CONTENT_FROM_COUCHBASE_ATTACHMENT -> {
				// A page without an attachment name reports a notice and returns null instead of
				// querying the repository.
				val attachmentId = contentPage.attachment
					?: return null.also { checkNotice("Attachment not found") }

				val attachment = couchbaseWrapper.getAttachment(contentPage.fileIdentifier, attachmentId)

				attachment?.openStream()
			}
		}
	}
}
