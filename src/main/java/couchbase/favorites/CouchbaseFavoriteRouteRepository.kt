/*
 * Stores favourite routes as Couchbase documents of type "navigation_route", validating their
 * fields against the route schema and decoding them with a Moshi adapter. Reads go through the
 * inherited documentStream, which findById filters by refId. Deletes first resolve a route that
 * way. syncAllFavorites moves routes from the anonymous database into the last logged-in one,
 * skipping refIds that are already there, and only then clears the anonymous database.
 */
package couchbase.favorites

import app.couchbase.CouchbaseRepository
import app.data.AbstractCouchbaseRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import app.schema.JsonValidationResult
import app.schema.SchemaValidator
import app.session.AuthSessionManager
import async.state.InitializerChain
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseFavoriteRoute
import de.renmeno.mobile.navigation_shared.logic.user.PlatformCouchbaseUpdateData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Optional

class CouchbaseFavoriteRouteRepository(
    couchbase: CouchbaseRepository,
    moshi: Moshi,
    private val jsonValidator: SchemaValidator,
    couchbaseDatabaseManager: AuthSessionManager,
) : AbstractCouchbaseRepository<CouchbaseFavoriteRoute>(
    couchbase,
    couchbaseDatabaseManager
) {

    override val documentType: String = "navigation_route"

    override val jsonMapper: JsonAdapter<CouchbaseFavoriteRoute> = moshi.adapter(CouchbaseFavoriteRoute::class.java)

    override fun validateFields(properties: Map<String, Any?>): JsonValidationResult =
        jsonValidator.validateRouteSchema(properties)

    /**
     * Every save handled by the base class goes through here, so each write appends one more
     * PlatformCouchbaseUpdateData entry.
     */
    override fun withPlatformUpdate(entity: CouchbaseFavoriteRoute): CouchbaseFavoriteRoute =
        withDefaultUpdateData(
            entity
        )

    fun withDefaultUpdateData(data: CouchbaseFavoriteRoute): CouchbaseFavoriteRoute {
        // A null platformModified list is treated as empty, so the first update yields a
        // one-element list.
        return data.copy(platformModified = data.platformModified.orEmpty() + PlatformCouchbaseUpdateData())
    }

    /**
     * Re-evaluated on every emission of documentStream, so subscribers see the route appear or
     * disappear as documents change; if more than one document shares the refId, the first match
     * wins.
     */
    fun findById(id: String): Flowable<Optional<CouchbaseFavoriteRoute>> =
        documentStream.map {
            Optional.ofNullable(it.find { favorite -> favorite.refId == id })
        }

    // Copies the anonymous user's routes that the logged-in user doesn't have yet,
    // then clears the anonymous database.
    fun syncAllFavorites(): Completable {
        // With no logged-in database there is no target, so the sync completes without reading or
        // clearing the anonymous data.
        val anonymousProfiles = databaseManager.lastLoggedInDatabase()?.let {
            getDocuments(databaseManager.anonymousDatabase())
        } ?: return Completable.complete()

        val existingRoutes = getDocuments(databaseManager.lastLoggedInDatabase())
        // An empty anonymous database also skips clearDatabase.
        if (anonymousProfiles.isEmpty()) {
            return Completable.complete()
        }

        // Routes are matched by refId: if the anonymous database holds A and B and the logged-in
        // one holds B, only A is written before the anonymous database is cleared.
        return anonymousProfiles
            .filterNot { route -> existingRoutes.any { it.refId == route.refId } }
            .let {
                // Each write is wrapped in a lambda, so createOrUpdate is only called when
                // InitializerChain invokes it; the write runs on the io scheduler and its result
                // value is discarded.
                it.map { route ->
                    { createOrUpdate(route).subscribeOn(Schedulers.io()).ignoreElement() }
                }
            }
            .let(InitializerChain.Companion::concat)
            .andThen(clearDatabase(databaseManager.anonymousDatabase()))

    }

    /**
     * Takes only the current snapshot of findById; a missing route completes without error.
     */
    fun deleteById(id: String): Completable = findById(id)
        .firstOrError()
        .flatMapCompletable {
            if (it.isPresent) {
                delete(it.get())
            } else {
                Completable.complete()
            }
        }
}
