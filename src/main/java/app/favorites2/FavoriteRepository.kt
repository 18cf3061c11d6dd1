package app.favorites2

import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseFavoriteRoute
import io.reactivex.rxjava3.core.Flowable
import java.util.Optional

/**
 * The user's favorites, as [CouchbaseFavoriteRepository] keeps them. Only the members that the
 * compiled callers use so far.
 */
interface FavoriteRepository {
    fun getRoute(id: String): Flowable<Optional<CouchbaseFavoriteRoute>>
}
