/*
 * Picks which VelviFenState to show at startup by running checks in a fixed order and returning at
 * the first one that fails. The order is: deprecation, legal acceptance, the intro, traffic data
 * and the permission screen. After those, users who saw the login screen or who had an earlier
 * version up to the configured maximum get the changelog or legal-change checks. Onboarding flags
 * come from OnboardingStore, and legal status comes from LegalDocumentRepository.
 */
package app.onboarding

import android.app.Application
import app.cache.CacheMode
import app.cache.DeprecationStatus
import app.changelog2.ChangelogManager
import app.version.AppVersionConfig
import app.version2.AppVersionUseCase
import usecase.GetDeprecationCheckResultUseCase
import legal.acceptance.LegalDocument
import legal.acceptance.LegalDocumentRepository
import velvifen.LegalChangeType
import velvifen.VelviFenState
import onboarding.OnboardingStore
import policy.OnboardingSkipPolicy

class OnboardingRouter(
    private val app: Application,
    private val onboardingStateRepository: OnboardingStore,
    private val getPreviouslyInstalledAppVersionUseCase: AppVersionUseCase,
    private val getNewChangelogUseCase: ChangelogManager,
    private val getDeprecationCheckResultUseCase: GetDeprecationCheckResultUseCase,
    private val legalDocumentsManager: LegalDocumentRepository
) {
    suspend fun determineDestination(): VelviFenState {
        val onboardingState = onboardingStateRepository.load()
        // The unseen changelog is fetched before any early return, so this call runs even when
        // routing stops at an earlier check.
        val changelog = getNewChangelogUseCase.getUnseenChangelog()

        if (checkDeprecation()) {
            return VelviFenState.Hidden
        }

        if (!hasAcceptedLegalDocuments()) {
            return VelviFenState.Dismissed
        }

        if (!onboardingState.isIntroShown) {
            return VelviFenState.Empty
        }

        if (!onboardingState.isTrafficDataShown) {
            return VelviFenState.Loading
        }

        val permissionScreenShown = onboardingState.isPermissionScreenShown
        // A missing permission screen blocks progress only when the skip policy does not allow
        // skipping it for this app.
        if (!permissionScreenShown && !OnboardingSkipPolicy.shouldSkip(app)) {
            return VelviFenState.Failed
        }

        val lastVersion = getPreviouslyInstalledAppVersionUseCase.loadVersion()

        // Suppose login was not shown and lastVersion is null. This branch is skipped and the
        // result is Offline.
        if (onboardingState.isLoginShown || (lastVersion != null && lastVersion <= AppVersionConfig.maxVersion())) {
            val changeType = detectLegalChanges()

            // A pending changelog wins over any legal change, so TosChanged is shown only when
            // there is no unseen changelog.
            if (changelog != null) {
                return VelviFenState.NewChangelog(changelog)
            }

            if (changeType != LegalChangeType.NO_CHANGE) {
                return VelviFenState.TosChanged(changeType)
            }

            // Inside this branch, if isLoginShown is false then lastVersion is non-null and at
            // most maxVersion, so both version clauses are false. NoUpdate is therefore reached
            // only after login was shown; the others fall through to Offline.
            if (onboardingState.isLoginShown || lastVersion == null || lastVersion > AppVersionConfig.maxVersion()) {
                return VelviFenState.NoUpdate
            }
        }

        return VelviFenState.Offline
    }

    // True when a hard deprecation was found, or a soft one that has not been dismissed yet.
    private suspend fun checkDeprecation(): Boolean {
        // If fetching the deprecation result throws, status becomes null and the method returns
        // false, so routing goes on as if nothing was deprecated.
        val status = runCatching {
            getDeprecationCheckResultUseCase()
        }.getOrNull()

        val deprecation = status as? DeprecationStatus.DeprecationFound
        val deprecationState = deprecation?.deprecationState
        val softCacheAndNotDismissed = deprecationState == CacheMode.SOFT &&
            !onboardingStateRepository.isDismissed()
        return deprecationState == CacheMode.HARD || softCacheAndNotDismissed
    }

    /**
     * A document that is not currently accepted counts as changed. For example, AGB accepted and
     * PRIVACY not gives PRIVACY_CHANGED.
     */
    private fun detectLegalChanges(): LegalChangeType {
        val prevAgb = legalDocumentsManager.isDocumentAccepted(LegalDocument.AGB)
        val prevPrivacy = legalDocumentsManager.isDocumentAccepted(LegalDocument.PRIVACY)

        return when {
            prevAgb && prevPrivacy -> LegalChangeType.NO_CHANGE
            prevAgb -> LegalChangeType.PRIVACY_CHANGED
            prevPrivacy -> LegalChangeType.TOS_CHANGED
            else -> LegalChangeType.BOTH_CHANGED
        }
    }

    /**
     * Both AGB and PRIVACY must appear in the loaded accepted set; if either is missing, routing
     * returns Dismissed.
     */
    private fun hasAcceptedLegalDocuments(): Boolean {
        val accepted = legalDocumentsManager.loadAcceptedDocuments()
        val agb = accepted.containsDocument(LegalDocument.AGB)
        val privacy = accepted.containsDocument(LegalDocument.PRIVACY)
        return agb && privacy
    }
}
