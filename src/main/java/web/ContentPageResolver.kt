/*
 * Maps a URL with the app's couchbase scheme to a static content page that names a document and
 * one of its attachments; any other URL gives null.
 */
package web

import android.net.Uri
import app.legal.model.StaticContentPage
import content.ContentType

class ContentPageResolver : (Uri?) -> StaticContentPage? {

	override operator fun invoke(url: Uri?): StaticContentPage? {
		// A null URL also returns null here, because its scheme compares as null.
		if (url?.scheme != "de.renmeno.couchbase") return null

		val documentId = url.host
		// Keeps only the text after the last dot of the final path segment, or the whole segment
		// if it has no dot; for a path ending in "page.abc" the key is "abc".
		val fileKey = url.lastPathSegment?.substringAfterLast(".")

		if (documentId != null && fileKey != null) {
			return StaticContentPage("no_title", ContentType.CONTENT_FROM_COUCHBASE_ATTACHMENT, documentId, fileKey)
		}

		return null
	}
}
