/*
 * Exposes app user storage to callers as a PoiSource: one method saves the user, one removes every
 * stored document, and getSource turns the data source's document stream into a flow of users. A
 * collector wrapper maps each list the stream emits to one user, so the flow emits exactly once
 * per list.
 */
package app.appuser

import app.common.awaitResult
import app.common.runSuspend
import de.renmeno.mobile.navigation.business.appuser.AppUserCouchbaseDocument
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.reactive.asFlow

class AppUserRepository(private val appUserCouchbaseDataSource: AppUserCouchbaseDataSource) : PoiSource {

    /**
     * Converts the user to its document and suspends until the result of createOrUpdate completes.
     */
    override suspend fun fetchInBounds(appUser: AppUser) {
        val result = appUserCouchbaseDataSource.createOrUpdate(appUser.toDocument())
        result.awaitResult()
    }

    override suspend fun fetchAll() {
        val deleted = appUserCouchbaseDataSource.clearAll()
        deleted.runSuspend()
    }

    /**
     * Each call builds a new flow over documentStream.
     */
    override fun getSource(): Flow<AppUser> =
        AppUserFlow(appUserCouchbaseDataSource.documentStream.asFlow())

    private class AppUserFlow(
        private val flow: Flow<List<AppUserCouchbaseDocument>>
    ) : Flow<AppUser> {

        override suspend fun collect(collector: FlowCollector<AppUser>) {
            val mappingCollector = AppUserMappingCollector(collector)
            flow.collect(mappingCollector)
        }

        private class AppUserMappingCollector(
            private val collector: FlowCollector<AppUser>
        ) : FlowCollector<List<AppUserCouchbaseDocument>> {

            // Falls back to a freshly created user when no document is stored yet.
            override suspend fun emit(value: List<AppUserCouchbaseDocument>) {
                // Only the first document is used; any further documents in the list are ignored.
                val doc = value.firstOrNull()
                val user = doc?.let { d -> AppUser.fromDocument(d) } ?: AppUser()
                collector.emit(user)
            }
        }
    }
}
