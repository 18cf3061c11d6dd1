package core

import java.util.concurrent.atomic.AtomicBoolean

/**
 * CoreSettings object contains all shared information set by [CoreConfiguration].
 * The configured boolean should not be accessed directly, it is supposed to be a part
 * of object synchronization logic.
 *
 * @property SYNC_GATEWAY_URL Server URL pointing to SyncGateway
 * @property SYNCED_DB_ZIP Name of the zip file with the synced database
 * @property SYNCED_DB_NAME Name of the local database that is synchronized with cloud
 * @property USER_LOCAL_DB_NAME Name of the separate local user database
 * @property cbUserSessionUrl Server URL pointing to the Sync Gateway user session API
 * @property configured Atomic flag guarding against double configuration and use before configuration
 * */
object CoreSettings {
    @get:Synchronized
    lateinit var SYNC_GATEWAY_URL: String
    @get:Synchronized
    lateinit var SYNCED_DB_NAME: String
    @get:Synchronized
    lateinit var SYNCED_DB_ZIP: String
    @get:Synchronized
    lateinit var USER_LOCAL_DB_NAME: String
    lateinit var cbUserSessionUrl: String
    val configured = AtomicBoolean(false)

    fun checkConfigured() {
        if (!configured.get()) {
            throw IllegalStateException("Core was not configured before use - use CoreConfiguration(...).configureCore()")
        }
    }
}
