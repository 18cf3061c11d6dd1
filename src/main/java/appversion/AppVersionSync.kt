/*
 * Pushes a fixed version number to the app version config on refresh.
 */
package appversion

import app.version.AppVersionConfig

class AppVersionSync(
    private val appVersionRepository: AppVersionConfig,
) {

    suspend fun refresh() {
        appVersionRepository.updateVersion(110337)
    }
}
