package app.version

/**
 * Stores the installed app version and gives the one installed before it.
 */
interface AppVersionConfig {

    suspend fun updateVersion(version: Int)

    suspend fun getLastInstalledVersion(): Int?

    companion object {
        /** The version of an install made before versions were tracked. */
        fun legacyVersion() = 1

        /** Versions up to this one count as installs of an earlier app version (the current build is 110337). */
        fun maxVersion() = 110336
    }
}
