package couchbase.favorites

import java.util.Optional
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import async.state.DefaultFavoriteLists
import async.state.InitializerChain
import app.data.AbstractCouchbaseRepository
import app.couchbase.CouchbaseRepository
import app.session.AuthSessionManager
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseFavorite
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseFavoriteList
import de.renmeno.mobile.navigation_shared.logic.user.PlatformCouchbaseUpdateData
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import favorite.FavoriteLocator
import app.schema.JsonValidationResult
import app.schema.SchemaValidator
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

class CouchbaseFavoriteRepository(
    couchbase: CouchbaseRepository,
    moshi: Moshi,
    private val jsonValidator: SchemaValidator,
    couchbaseDatabaseManager: AuthSessionManager,
) : AbstractCouchbaseRepository<CouchbaseFavoriteList>(couchbase, couchbaseDatabaseManager) {
    private val adapter = moshi
        .adapter(CouchbaseFavoriteList::class.java)

    override val documentType: String =
        "navigation_favorite"
    override val jsonMapper: JsonAdapter<CouchbaseFavoriteList> =
        adapter

    override fun validateFields(properties: Map<String, Any?>): JsonValidationResult {
        return jsonValidator.validateFavoriteListSchema(properties)
    }

    /**
     * Stored lists are used exactly as read, with no normalization.
     */
    fun normalizeList(data: CouchbaseFavoriteList): CouchbaseFavoriteList {
        return data
    }

    fun findFavorite(
        id: String,
        wrapper: LocationWrapper?,
    ): Flowable<Optional<CouchbaseFavorite>> {
        // When no favorite matches, the result is an empty Optional rather than null.
        return getFavoriteLists().map { favorites ->
            Optional.ofNullable(FavoriteLocator.findMatch(id, wrapper, favorites))
        }
    }

    /**
     * Favorites from every stored list are merged into one flat list, kept in list order.
     */
    fun getFavoriteLists(): Flowable<List<CouchbaseFavorite>> {
        return documentStream.map { lists -> lists.flatMap { list -> list.favorites } }
    }

    fun syncFavorites(): Completable {
        // no login > nothing to sync
        if (databaseManager.lastLoggedInDatabase() == null) return Completable.complete()

        // Only the first document with refId "favorites" is used in each database.
        val anonList = getDocuments(databaseManager.anonymousDatabase())
            .find { it.refId == "favorites" }

        val loggedInList = getDocuments(databaseManager.lastLoggedInDatabase())
            .find { it.refId == "favorites" }

        val anonFavorites = anonList
            ?.favorites

        // A missing logged-in list counts as empty, so every anonymous favorite is then synced.
        val loggedInFavorites = loggedInList
            ?.favorites
            ?: emptyList()

        // If there is nothing to sync, the anonymous database is left uncleared. Otherwise it is
        // cleared after all saves, which also drops anonymous favorites skipped as older. The
        // isAfter check is strict, so a favorite with an equal modifiedAt is skipped too.
        if (anonFavorites.isNullOrEmpty()) return Completable.complete()

        // filter out favorites, where logged-in data is newer than anon data
        val favoritesToSync: List<() -> Completable> =
            anonFavorites
                .filter { anon ->
                    // GIVEN an anonymous favorite, FIND corresponding loggedIn favorite
                    loggedInFavorites
                        .find(FavoriteLocator.predicateFor(anon))
                        // IF NULL, sync it
                        ?.let { loggedIn ->
                            anon.modifiedAt.isAfter(loggedIn.modifiedAt)
                        }
                        ?: true
                }
                .map { anon ->
                    // GIVEN a favorite, WE create a completable so we can lazily call saveFavorite
                    {
                        saveFavorite(anon).subscribeOn(Schedulers.io())
                    }
                }

        // Execute eligible favorites
        return InitializerChain.concat(favoritesToSync)
            // Remove old anonymous favorites from anonymous database
            .andThen(clearDatabase(databaseManager.anonymousDatabase()))
    }

    /**
     * Only the first list that holds a match is rewritten, and every matching favorite in that
     * list is removed. If no list matches, nothing is written.
     */
    fun removeFavorite(id: String, wrapper: LocationWrapper?): Completable {
        return documentStream
            // FOREACH favorite list
            .map { lists ->
                Optional.ofNullable(
                    lists.firstOrNull { favoriteList ->
                        favoriteList.favorites.any(FavoriteLocator.matcher(id, wrapper))
                    },
                )
            }
            .firstOrError()
            // IF list contains a matching favorite, REMOVE it
            .flatMapCompletable { foundList ->
                if (foundList.isPresent) {
                    // Create matcher
                    val matcher = FavoriteLocator.matcher(id, wrapper)

                    // Filter out found result
                    val newFavorites = foundList.get().favorites.filterNot(matcher)

                    // Save and call it a day
                    createOrUpdate(
                        foundList.get().copy(favorites = newFavorites),
                    ).ignoreElement()
                } else {
                    // done :)
                    Completable.complete()
                }
            }
    }

    /**
     * Only the last list is searched and written. With no stored lists, the favorite goes into the
     * last default list. Saves run one at a time: each reads the list the one before it wrote.
     */
    fun saveFavorite(favorite: CouchbaseFavorite): Completable {
        return Completable.create { emitter -> synchronized(this) {
            // Take latest list of favorites, or defaults
            val lists = documentStream.blockingFirst().let { lists ->
                if (lists.isEmpty()) {
                    DefaultFavoriteLists.defaults()
                } else {
                    lists
                }
            }

            // Take last list.
            val list = lists.last()

            // Create matcher
            val matcher = FavoriteLocator.matcher(favorite.id, favorite.location)

            // find existing favorite
            val existing = list.favorites.firstOrNull(matcher)

            // If update is needed, update :)
            val favoriteToInsert = if (existing != null) {
                // On update, the stored favorite keeps the existing platformModified entries plus
                // one new entry, and the incoming favorite's own entries are dropped. For example,
                // an existing favorite with 2 entries is saved with 3. A null history counts as
                // empty.
                favorite.copy(platformModified = existing.platformModified.orEmpty() + PlatformCouchbaseUpdateData())
            } else {
                favorite
            }

            // The old copy is removed and the new one is appended, so an updated favorite moves to
            // the end of the list.
            val updateList = list.favorites
                .let { favorites ->
                    if (existing != null) {
                        // Drop existing favorite
                        favorites.filterNot(FavoriteLocator.matcher(favoriteToInsert.id, favoriteToInsert.location))
                    } else {
                        favorites
                    }
                }.toMutableList().also { favorites ->
                    // Add new favorite
                    favorites.add(favoriteToInsert)
                }

            createOrUpdate(list.copy(favorites = updateList)).ignoreElement().blockingAwait()

            // Done :)
            emitter.onComplete()
        } }
    }
}
