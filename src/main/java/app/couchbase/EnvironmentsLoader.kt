package app.couchbase

import app.ext.checkMessage
import com.squareup.moshi.Moshi
import de.renmeno.mobile.core.config.EndpointsConfig
import de.renmeno.mobile.core.config.Environments
import de.renmeno.mobile.core.config.ForcedUpdate

/**
 * Entity to load environment configuration from couchbase
 * @param  couchbase CouchbaseRepository to load the document from
 * @param  moshi Moshi instance to access configurations
 */
class EnvironmentsLoader(private val couchbase: CouchbaseRepository, private val moshi: Moshi) {

    /**
     * Reads endpoint_config with no user and throws IllegalStateException when it is missing. A
     * missing or non-list "endpoints" field fails the cast, and an entry that parses to null fails
     * on !!.
     */
    fun loadEnvironments(): Environments {
        val doc = couchbase.getDocument2(UserSelector.NoUser, "endpoint_config")
        checkMessage("Endpoint config doc $doc.")
        doc ?: throw IllegalStateException("No endpoints configurations found. Check couchbase/syncgate settings.")
        val map = doc.properties

        // get moshi adapter for endpoints and parse endpoints document
        val endpointsAdapter = moshi.adapter(EndpointsConfig::class.java)
        // Endpoints are keyed by name; with duplicate names the later entry wins.
        return Environments(
            map = (map["endpoints"] as List<Map<String, Any>>).map { endpointsAdapter.fromJsonValue(it)!! }
                .associateBy { it.name },
            forcedUpdate = moshi.adapter(ForcedUpdate::class.java).fromJsonValue(map["forced_update"])
        )
    }
}
