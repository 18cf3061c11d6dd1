package login.migration

import androidx.lifecycle.asFlow
import app.login4.LoginState
import app.login3.LoginViewModel
import app.routes.MigrateLegacyIxraRiaUseCase
import app.session.AuthSessionManager
import app.session.NavigationSessionController
import app.utils.filterSatisfying
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx2.await

class LegacyRoutesMigrator(
    private val loginViewModel: LoginViewModel,
    private val couchbaseDatabaseManager: AuthSessionManager,
    private val userDataManager: NavigationSessionController,
    private val migrateLegacyIxraRiaUseCase: MigrateLegacyIxraRiaUseCase
) {
    data class MigrateLegacyRoutesException(val original: Exception) : Exception()

    @Throws(MigrateLegacyRoutesException::class)
    suspend fun migrateLegacyRoutes() {
        // Suspend until the user is logged in
        loginViewModel.observeUserData()
            .asFlow()
            .filterSatisfying { it is LoginState.LoggedIn }
            .first()

        /**
         * The reset runs only after login has been observed and before any data is pulled.
         */
        couchbaseDatabaseManager.reset()
        /**
         * Each sync is awaited in turn, so the migration runs after all three finish. Their errors
         * propagate unwrapped.
         */
        userDataManager.syncUserData(true).subscribeOn(Schedulers.b()).await()
        userDataManager.syncSettings().subscribeOn(Schedulers.b()).await()
        userDataManager.syncContent().subscribeOn(Schedulers.b()).await()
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
