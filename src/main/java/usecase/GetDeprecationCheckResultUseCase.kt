package usecase

import announcements.DeprecationRepository
import app.cache.DeprecationStatus
import org.threeten.bp.Instant

/**
 * Looks up the deprecation that applies to this app and version now.
 */
class GetDeprecationCheckResultUseCase(
    private val deprecationRepository: DeprecationRepository,
    private val appName: String,
    private val versionCode: Long
) {
    suspend operator fun invoke(): DeprecationStatus =
        deprecationRepository.findActiveDeprecation(appName, versionCode, Instant.now())
}
