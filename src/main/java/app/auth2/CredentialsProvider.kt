package app.auth2

import java.security.MessageDigest

/**
 * The app's credentials and keys, supplied by the host app (CoreApiProvider.createDefaultCredentials).
 */
interface CredentialsProvider {
    val endpoint: String
    fun getRedirectUri(): String
    fun getDeviceId(): String
    fun getStorageKey(): String
    fun getScope(): String?
    fun getClientId(): String?
    fun getSuffix(): String?

    /** Basic-auth user and password of the sync gateway for the synced database. */
    // The backend's technical user and subscription key; this machine's backend asks for none.
    val username: String get() = ""
    val password: String get() = ""
    val apimSubscriptionKey: String get() = ""

    /** Password of the legacy (pre Couchbase Lite 2) store: the storage key. */
    fun databasePassword(): String = getStorageKey()

    /** 32-byte encryption key of the user's local database, derived from the storage key. */
    fun localDatabaseKey(): ByteArray = MessageDigest.getInstance("SHA-256").digest(getStorageKey().toByteArray())

    /** 32-byte encryption key of the synced database, derived from the storage key. */
    fun syncDatabaseKey(): ByteArray = localDatabaseKey()
}
