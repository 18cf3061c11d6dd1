/*
 * Reads and writes the user's accepted legal documents as a JSON-mapped document in the couchbase
 * repository, and loads metadata for single legal documents. A Moshi adapter converts between
 * AcceptedLegalDocumentsList and the plain property maps the repository stores.
 */
package app.legal4

import app.couchbase.CouchbaseRepository
import app.couchbase.UserSelector
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import de.renmeno.mobile.core.content.legal.data.AcceptedLegalDocumentsList
import de.renmeno.mobile.core.content.legal.data.LegalDocumentMetadata

class LegalDocumentsRepository(
	private val adapter: JsonAdapter<AcceptedLegalDocumentsList>,
	private val couchbase: CouchbaseRepository,
) {

	/**
	 * Builds the adapter from a Moshi instance so callers need not create it.
	 */
	constructor(
		moshi: Moshi,
		couchbase: CouchbaseRepository,
	) : this(
		adapter = moshi.adapter(AcceptedLegalDocumentsList::class.java),
		couchbase = couchbase,
	)

	fun loadAcceptedDocuments(): AcceptedLegalDocumentsList {
		val results = couchbase.queryDocuments(UserSelector.AllUsers, "user_accepted_documents")
		// Only the first query result is used. No result, missing properties, or a null parse all
		// fall back to an empty AcceptedLegalDocumentsList.
		return results.firstOrNull()?.properties?.let { adapter.fromJsonValue(it) }
			?: AcceptedLegalDocumentsList()
	}

	fun loadLegalDocumentMetadata(documentId: String): LegalDocumentMetadata? {
		// Looked up with no user selected, so the metadata is read independently of any user.
		return couchbase.getDocumentAs(UserSelector.NoUser, documentId, LegalDocumentMetadata::class.java) as LegalDocumentMetadata?
	}

	fun saveAcceptedDocuments(acceptedTos: AcceptedLegalDocumentsList) {
		@Suppress("UNCHECKED_CAST")
		val data = adapter.toJsonValue(acceptedTos) as Map<String, Any>
		// The document id comes from the list itself, so saving replaces the document stored under
		// that id.
		couchbase.saveDocument(UserSelector.AllUsers, acceptedTos.docId, data)
	}
}
