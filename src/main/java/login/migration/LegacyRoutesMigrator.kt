package login.migration

import app.login3.LoginViewModel
import app.favorites.migration.LegacyRoutesMigrator as MigrateLegacyIxraRiaUseCase
import app.session.AuthSessionManager
import app.session.NavigationSessionController
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.reactive.asFlow
import kotlinx.coroutines.rx3.await

class LegacyRoutesMigrator(
    private val loginViewModel: LoginViewModel,
    private val couchbaseDatabaseManager: AuthSessionManager,
    private val userDataManager: NavigationSessionController,
    private val migrateLegacyIxraRiaUseCase: MigrateLegacyIxraRiaUseCase
) {
    data class MigrateLegacyRoutesException(val original: Exception) : Exception()

    @Throws(MigrateLegacyRoutesException::class)
    suspend fun migrateLegacyRoutes() {
        // Suspend until the user is logged in: the user data stream has a user only then
        loginViewModel.observeUserData()
            .asFlow()
            .first()

        /**
         * The reset runs only after login has been observed and before any data is pulled.
         */
        couchbaseDatabaseManager.reset()
        /**
         * Each sync is awaited in turn, so the migration runs after all of them finish: the user's
         * database synced, the anonymous favorites and routes moved into it, the data sources
         * invalidated, the initial data created. Their errors propagate unwrapped.
         */
        userDataManager.awaitSync(true).subscribeOn(Schedulers.io()).await()
        userDataManager.moveAnonymousData().subscribeOn(Schedulers.io()).await()
        userDataManager.invalidateDataSources().subscribeOn(Schedulers.io()).await()
        userDataManager.createInitialData().subscribeOn(Schedulers.io()).await()
        /**
         * Only failures from the migration itself are wrapped in MigrateLegacyRoutesException.
         */
        try {
            migrateLegacyIxraRiaUseCase.migrate()
        } catch (e: Exception) {
            throw MigrateLegacyRoutesException(e)
        }
    }
}
