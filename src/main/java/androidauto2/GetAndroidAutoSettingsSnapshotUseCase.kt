/*
 * Reads the settings once from the settings flow.
 */
package androidauto2

import io.AndroidAutoSettings
import kotlinx.coroutines.flow.first

/**
 * Holt NUR einen Snapshot (kein Observe).
 */
class GetAndroidAutoSettingsSnapshotUseCase(
    private val getAndroidAutoSettingsUseCase: GetAndroidAutoSettingsUseCase,
) {
    /**
     * first() suspends until the first emission, returns it, then stops collecting.
     */
    suspend fun getSettings(): AndroidAutoSettings =
        getAndroidAutoSettingsUseCase.getSettings().first()
}
