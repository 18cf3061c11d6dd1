package app.version2

import app.version.AppVersionConfig

class AppVersionUseCase(
    private val appVersionRepository: AppVersionConfig,
) {
    /**
     * Returns whatever getLastInstalledVersion yields, unchanged, and suspends for as long as that call does.
     */
    suspend fun loadVersion() =
        appVersionRepository.getLastInstalledVersion()
}
