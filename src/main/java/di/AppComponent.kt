package di

import app.di3.AppComponent as ApplicationGraph
import dagger.hilt.internal.GeneratedComponentManager
import de.renmeno.mobile.logincomponent.business.couchbase.PersonalDataSyncJobService

/**
 * The login component's way into the app's object graph for what Android creates itself: the
 * personal-data sync job gets its replicator from the application's login graph.
 */
object AppComponent {
    fun inject(service: PersonalDataSyncJobService) {
        val graph = (service.application as GeneratedComponentManager<*>).generatedComponent() as ApplicationGraph
        service.personalDataReplicator = graph.loginGraph().personalDataSync
    }
}
