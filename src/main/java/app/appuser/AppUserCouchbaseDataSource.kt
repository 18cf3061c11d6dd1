/*
 * Stores app user documents in Couchbase through the shared repository base class. The base is
 * given the document type name, the Moshi adapter that serializes documents, a hook that stamps
 * platform updates, and a schema check for the document's fields.
 */
package app.appuser

import app.couchbase.CouchbaseRepository
import app.data.AbstractCouchbaseRepository
import app.schema.JsonValidationResult
import app.schema.SchemaValidator
import app.session.AuthSessionManager
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import de.renmeno.mobile.navigation.business.appuser.AppUserCouchbaseDocument
import de.renmeno.mobile.navigation_shared.logic.user.PlatformCouchbaseUpdateData

class AppUserCouchbaseDataSource(
    couchbase: CouchbaseRepository,
    moshi: Moshi,
    private val jsonValidator: SchemaValidator,
    couchbaseDatabaseManager: AuthSessionManager
) : AbstractCouchbaseRepository<AppUserCouchbaseDocument>(couchbase, couchbaseDatabaseManager) {
    override val documentType: String = "navigation_app_user"
    override val jsonMapper: JsonAdapter<AppUserCouchbaseDocument> =
        moshi.adapter(AppUserCouchbaseDocument::class.java)

    /**
     * Appends one new update record to the document's history. A null history counts as empty, so
     * the first update gives a one-element list.
     */
    override fun withPlatformUpdate(entity: AppUserCouchbaseDocument): AppUserCouchbaseDocument {
        val updates = entity.platformModified ?: emptyList()
        return entity.copy(platformModified = updates + PlatformCouchbaseUpdateData())
    }

    override fun validateFields(properties: Map<String, Any?>): JsonValidationResult {
        return jsonValidator.validateAppUserSchema(properties)
    }
}
