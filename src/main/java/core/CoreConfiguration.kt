/*
 * Copies the five connection and database settings into the shared CoreSettings object exactly
 * once. A second call throws, because the atomic flag is flipped under the CoreSettings lock
 * before any value is written.
 */
package core

/**
 * Contains all parameters necessary to configure core.
 * */
data class CoreConfiguration(
    val syncGateWayUrl: String,
    val syncDbName: String,
    val syncDbZip: String,
    val userLocalDbName: String,
    val cbUserSessionUrl: String
) {
    fun configureCore() {
        synchronized(CoreSettings) {
            if (CoreSettings.configured.getAndSet(true)) {
                throw IllegalStateException("Attempt to double configure core library ")
            }
            CoreSettings.SYNC_GATEWAY_URL = syncGateWayUrl
            CoreSettings.SYNCED_DB_NAME = syncDbName
            CoreSettings.SYNCED_DB_ZIP = syncDbZip
            CoreSettings.USER_LOCAL_DB_NAME = userLocalDbName
            CoreSettings.cbUserSessionUrl = cbUserSessionUrl
        }
    }
}
