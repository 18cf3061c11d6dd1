/*
 * Runs the login layer against a BackendServer started for each test instance, signing in through
 * SignInUseCase or the launcher with a Robolectric activity as host. Results are read back through
 * the auth repository, the identity repository, Couchbase-backed repositories or the app's view
 * models. Work that finishes on the main thread is awaited in polling loops that idle the main
 * looper; most of them are bounded to about three seconds. Some tests write an account properties
 * file and name it in the "signin.account" system property before building the layer, and stop
 * clears that property along with the server after every test.
 */
package login

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import org.robolectric.shadows.ShadowNetworkCapabilities
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import account.DeleteAccountResult as AccountDeletionState
import app.account.AccountDeletionViewModel
import app.account.ConnectivityMonitor
import app.account.HasInternetConnection
import app.login2.DeleteAccountLogoutUseCase
import app.login2.AuthStateProvider
import app.login2.LoggedInStatusSupplier
import de.renmeno.mobile.logincomponent.business.membership.MembershipViewModel
import app.auth3.MembershipType
import app.couchbase.CouchbaseRepository
import app.couchbase.ReplicationState
import app.couchbase.ReplicationStateMapper
import app.couchbase.UserSelector
import android.app.Application
import app.schema.SchemaValidator
import app.session.AuthSessionManager
import couchbase.GetOwnerIdUseCase
import couchbase.favorites.CouchbaseFavoriteRepository
import couchbase.favorites.CouchbaseFavoriteRouteRepository
import app.countrycode.CountryCodeResolver
import app.location.CurrentLocationData
import app.location.UnresolvedLocationData
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseFavoriteRoute
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseRouteSettings
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseWaypoint
import de.renmeno.mobile.navigationcomponent.NavigationRouter.RouteOptions
import vehicle.VehicleType
import couchbase.favorites.FavoriteType
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseFavorite
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import app.login.AzureLoginLauncher
import de.renmeno.mobile.logincomponent.ui.azure.AzureB2CLoginActivity
import app.login2.InitializeLoginSystemUseCase
import app.login4.UserSessionStore
import app.login3.LoginViewModel
import app.login2.AuthRepositoryHolder
import app.auth3.CurrentMemberSupplier
import app.login4.LoginStateRepository
import app.login4.MsalStateViewModel
import app.login4.UserDataStreamMediator
import app.di.AuthModule
import app.login4.LoginState
import app.login4.SessionController
import app.login4.UserType
import backend.BackendServer
import com.google.common.base.Optional
import de.renmeno.mobile.logincomponent.business.couchbase.CouchbasePersonalDataSync
import de.renmeno.mobile.logincomponent.business.couchbase.CouchbaseSessionEndpoint
import org.threeten.bp.LocalDateTime
import couchbase.RetryRepository
import couchbase.UserReplicatorFactory
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit
import retrofit2.HttpException

/** Sign-in, membership data, logout, an expired session, account deletion and personal-data sync through the app's login layer against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * JUnit creates one instance per test method, so each test gets its own freshly started
     * server.
     */
    private val server = BackendServer.start()
    private val context: Context = ApplicationProvider.getApplicationContext()

    @After
    fun stop() {
        server.stop()
        // The property is cleared so that an account file set by one test does not carry over into
        // the next.
        System.clearProperty("signin.account")
    }

    /**
     * Each call builds a fresh login layer against this test's server.
     */
    private fun login() = server.loginLayer(context)

    /** The membership screen's state: the user's type and whether someone is logged in. */
    private fun membership(login: LoginLayer): MembershipViewModel.State? {
        val model = MembershipViewModel(AuthStateProvider(login.auth), LoggedInStatusSupplier(login.auth))
        model.registerForUserLogins()
        // The loop runs at most 301 times, idling the main looper and sleeping 10 ms whenever the
        // state is still null, which is about three seconds in all. It then returns whatever state
        // is present, null included.
        for (i in 0..300) if (model.state.value == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        return model.state.value
    }

    /**
     * The activity goes through a full create, start and resume setup, because sign-in calls need
     * a host activity.
     */
    private fun activity(): FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun signingInStoresTheMembersDataAndCard() {
        val login = login()
        // blockingGet waits for the single result of the sign-in.
        assertEquals(LoginState.LoggedIn, login.signIn.signIn(activity()).blockingGet())

        // The first value of observeAuthState wraps the signed-in user; the !! fails the test if
        // it carries none.
        val user = login.auth.observeAuthState().blockingFirst().value!!
        assertEquals("Max Muster", user.fullName)
        assertEquals("123456789", user.membershipNumber)
        assertEquals(UserType.MEMBER, user.userType)
        assertEquals(MembershipType.fromCode(1), user.membershipType)
        assertNotNull(user.dataBar)
        assertNotNull(user.dataMatrix)
        assertEquals(MembershipViewModel.State(UserType.MEMBER, true), membership(login))

    }

    @Test
    fun deletingTheAccountRemovesTheUserOnTheServerAndLogsOut() {
        val login = login()
        assertEquals(LoginState.LoggedIn, login.signIn.signIn(activity()).blockingGet())
        // The token is kept so the test can later show that the server refuses it after deletion.
        val token = login.auth.getAccessToken()
        // The view model checks connectivity through ConnectivityMonitor, and the same auth
        // repository is passed twice to the logout use case.
        val deletion = AccountDeletionViewModel(HasInternetConnection(ConnectivityMonitor(context)), DeleteAccountLogoutUseCase(login.auth, login.auth))
        // without a network that reaches the internet nothing is sent
        deletion.deleteAccount()
        assertEquals(AccountDeletionState.Error.NoInternet, deletion.getState().value)
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        // These capabilities carry NET_CAPABILITY_INTERNET. They are set on the active network, so
        // the second deleteAccount passes the connectivity check.
        val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        deletion.deleteAccount()
        // This is the same bounded wait of about three seconds, here until the state is Success.
        for (i in 0..300) if (deletion.getState().value !is AccountDeletionState.Success) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals(AccountDeletionState.Success, deletion.getState().value)
        assertEquals(LoginState.NotLoggedIn(app.login4.LoginFailureReason.NO_CREDENTIALS), login.auth.observeLoginStates().blockingFirst())
        // runCatching keeps the exception so its HTTP code can be checked. The cast fails the test
        // if nothing was thrown or if the exception is not an HttpException.
        val gone = runCatching { login.accounts.fetchUser(token).blockingGet() }.exceptionOrNull()
        assertEquals(401, (gone as HttpException).code())
    }

    @Test
    fun aNonMemberHasNoCardAndLoggingOutLeavesNoToken() {
        val account = File.createTempFile("account", ".properties")
        // The account file holds a user id, name, tenant, and session and token lifetimes of 3600
        // seconds each; the test then expects this user to be a non-member.
        account.writeText("user.id=9a7d5c3b-1e2f-4a6b-8c0d-2e4f6a8b0c1d\nuser.name=erika.beispiel@example.org\ntenant.id=t1\n" +
            "session.lifetime.seconds=3600\ntoken.lifetime.seconds=3600\n")
        System.setProperty("signin.account", account.path)
        val login = login()
        // the launcher answers on the main thread: its looper runs while the sign-in works
        val launched = login.launcher.launch(activity(), false).test()
        // await with a 10 ms timeout returns false until a terminal event arrives, and each miss
        // idles the main looper. This loop has no upper bound.
        while (!launched.await(10, TimeUnit.MILLISECONDS)) shadowOf(Looper.getMainLooper()).idle()
        launched.assertValue(LoginState.LoggedIn)
        // loadIdentityModel reads the stored identity, and the !! fails the test if none was
        // stored.
        val user = login.identity.loadIdentityModel()!!
        assertEquals(UserType.NOT_MEMBER, user.userType)
        assertNull(user.dataBar)
        assertEquals(MembershipViewModel.State(UserType.NOT_MEMBER, true), membership(login))

        // logout as the app's login view model runs it
        val couchbase = login.services.couchbaseWrapper.get() as CouchbaseRepository
        // The view model itself is not kept; only the effect of subscribeToLogout on the auth
        // repository is checked.
        LoginViewModel(login.auth, ApplicationProvider.getApplicationContext(),
            SessionUserSync(login.services.appBackgroundDetector, login.auth, UserSessionStore(login.services.moshi, couchbase, Optional.absent())),
            CurrentMemberSupplier(login.auth), AuthRepositoryHolder(login.auth)).subscribeToLogout()
        // The loop waits at most about three seconds for isLoggedIn to turn false.
        for (i in 0..300) if (login.auth.isLoggedIn()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals(LoginState.NotLoggedIn(app.login4.LoginFailureReason.NO_CREDENTIALS), login.auth.observeLoginStates().blockingFirst())
        // With nobody logged in, the header provider returns null, so outgoing requests carry no
        // token.
        assertNull(AuthorizationHeaderProvider(login.auth).getAuthorizationHeader())
    }

    @Test
    fun aSignedInUserInTheForegroundGetsASyncSessionAndItsDatabaseReplicates() {
        val login = login()
        assertEquals(LoginState.LoggedIn, login.signIn.signIn(activity()).blockingGet())
        val couchbase = login.services.couchbaseWrapper.get() as CouchbaseRepository
        // test() subscribes before the sync starts, so the replication events it causes are
        // recorded.
        val events = couchbase.dataEventsFlow().test()
        // syncPersonalDataIfNeeded starts the sync, and the replication events come from a
        // replicator built by UserReplicatorFactory.
        CouchbasePersonalDataSync(login.services, login.auth, login.sessions, couchbase,
            UserReplicatorFactory(login.identity, couchbase, ReplicationStateMapper()), RetryRepository()).syncPersonalDataIfNeeded()
        // the session answer arrives on the main thread
        for (i in 0..300) if (events.values().isEmpty()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        // The loop stops once any event has arrived, and only the last event seen at that moment
        // is compared.
        assertEquals(ReplicationState.IdleState(UserSelector.SingleUser("4f0c2a6e-7d31-4b8e-9a55-1c2d3e4f5a6b")), events.values().last())
    }

    @Test
    fun anExpiredSessionRemovesTheAccountAndAsksForANewLogin() {
        val account = File.createTempFile("account", ".properties")
        // Lifetimes of 0 seconds give a session and token that are already over when they are
        // issued.
        account.writeText("user.id=4f0c2a6e-7d31-4b8e-9a55-1c2d3e4f5a6b\nuser.name=max.muster@example.org\ntenant.id=t1\n" +
            "session.lifetime.seconds=0\ntoken.lifetime.seconds=0\n")
        System.setProperty("signin.account", account.path)
        val login = login()
        // expired counts the runs of the LoginAction below, and the test expects exactly one.
        var expired = 0
        // as the app wires the login system: the session manager hears of a refused token and tells the app
        val initialize = InitializeLoginSystemUseCase(SessionController(login.b2c, login.auth), login.auth)
        AuthModule().wireAuth(login.services.authHookup, login.services.authSessionCallbackHookup,
            SessionManager(initialize, Optional.of(LoginAction { expired++ })),
            LoginStateRepository(login.auth, MsalStateViewModel(login.auth), UserDataStreamMediator(login.auth)), initialize)

        // test() subscribes without blocking, so the loop below can idle the main looper while the
        // sign-in runs.
        val signIn = login.signIn.signIn(activity()).test()
        for (i in 0..300) if (expired == 0) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals(1, expired)
        // await blocks until the sign-in ends, which here must be an HTTP 401 error.
        signIn.await().assertError { it is HttpException && it.code() == 401 }
        assertEquals(LoginState.NotLoggedIn(app.login4.LoginFailureReason.NO_CREDENTIALS), login.auth.observeLoginStates().blockingFirst())
    }

    @Test
    fun aStoredSyncSessionIsReusedOnlyUntilItExpires() {
        val sessions = login().sessions
        // The stored id is valid for one hour from now, with nanoseconds set to zero.
        val session = CouchbaseSessionEndpoint.SessionId("s1", "cookie", LocalDateTime.now().plusHours(1).withNano(0), "o1")
        sessions.saveSessionId(session)
        assertEquals("s1", sessions.loadStoredSessionId()?.sessionId)
        // Saving a copy that expired an hour ago replaces the stored id, and loading then returns
        // null rather than the expired id.
        sessions.saveSessionId(session.copy(expires = LocalDateTime.now().minusHours(1).withNano(0)))
        assertNull(sessions.loadStoredSessionId())
    }

    @Test
    fun theLoginLauncherOpensTheSignInScreenOnlyWhenNobodyIsLoggedIn() {
        val login = login()
        // The trailing lambda hands the launcher the auth repository on demand.
        val launcher = AzureLoginLauncher(InitializeLoginSystemUseCase(SessionController(login.b2c, login.auth), login.auth)) { login.auth }
        val host = activity()
        launcher.startLogin(host, 5451, false)
        // The launcher starts the sign-in screen asynchronously, so the loop waits up to about
        // three seconds for a started activity to appear.
        for (i in 0..300) if (shadowOf(host).peekNextStartedActivityForResult() == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        // Reading nextStartedActivityForResult consumes the entry, so the check at the end sees
        // only activities started after this point.
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(AzureB2CLoginActivity::class.java.name, started.intent.component!!.className)
        assertEquals(5451, started.requestCode)

        assertEquals(LoginState.LoggedIn, login.signIn.signIn(host).blockingGet())
        launcher.startLogin(host, 5451, false)
        // There is no event to wait for here, so the looper is idled a fixed 51 times, about half
        // a second, before the test checks that no activity was started.
        for (i in 0..50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertNull(shadowOf(host).nextStartedActivityForResult)
    }

    @Test
    fun favoritesAreSavedRenamedAndDeletedInTheUsersOwnDatabase() {
        val login = login()
        val couchbase = login.services.couchbaseWrapper.get() as CouchbaseRepository
        val prefs = context.getSharedPreferences("user-data", Context.MODE_PRIVATE)
        // The session manager chooses the database: the anonymous one before login and the user's
        // own after it.
        val sessions = AuthSessionManager(GetOwnerIdUseCase(login.sessions, login.identity), login.auth, prefs, couchbase)
        val favorites = CouchbaseFavoriteRepository(couchbase, login.services.moshi, SchemaValidator(context as Application), sessions)
        val home = CouchbaseFavorite("home", "Main St 1", null, FavoriteType.SEARCH_RESULT, null, null, null,
            LocationWrapper(48.1371, 11.5754), null)
        // Each favorite is shown by its custom name, falling back to its name.
        fun names() = favorites.getFavoriteLists().blockingFirst().map { it.customName ?: it.name }

        favorites.saveFavorite(home).blockingAwait()
        // The same id "home" with a latitude 0.00005 away still counts as one favorite, and that
        // single entry is now named "Home".
        favorites.saveFavorite(home.copy(customName = "Home", location = LocationWrapper(48.13715, 11.5754))).blockingAwait()
        assertEquals(listOf("Home"), names())
        // saving again updates in place and records one modification
        assertEquals(1, favorites.getFavoriteLists().blockingFirst().single().platformModified!!.size)
        // Before login, favorites live in the database selected as SingleUser("ANONYMOUS").
        assertEquals(UserSelector.SingleUser("ANONYMOUS"), sessions.databaseStream().blockingFirst())

        // After login the user's database is used; favorites made before it move over on sync.
        assertEquals(LoginState.LoggedIn, login.signIn.signIn(activity()).blockingGet())
        val databases = sessions.databaseStream().test()
        // The loop waits up to about three seconds for the latest database in the stream to differ
        // from the anonymous one.
        for (i in 0..300) if (databases.values().last() == sessions.anonymousDatabase()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        val userDb = databases.values().last()
        assertNotEquals(sessions.anonymousDatabase(), userDb)
        // syncFavorites moves the favorites saved before login into the user's database, after
        // which the anonymous database holds no documents.
        favorites.syncFavorites().blockingAwait()
        assertEquals(listOf("Home"), favorites.getDocuments(userDb).flatMap { it.favorites }.map { it.customName })
        assertEquals(emptyList<Any>(), favorites.getDocuments(sessions.anonymousDatabase()))

        // The favorite is removed with the first location, 48.1371, not the 48.13715 saved last,
        // and the list is then empty.
        favorites.removeFavorite("home", LocationWrapper(48.1371, 11.5754)).blockingAwait()
        assertEquals(emptyList<String?>(), names())
    }

    @Test
    fun aFamilyMembersNewerFavoriteIsKeptWhenTheOlderOneMadeBeforeLoginIsSynced() {
        // a member of a family membership: the sync session names the family's owner, not the member
        server.records("users").values.forEach { @Suppress("UNCHECKED_CAST") (it as MutableMap<String, Any>)["OwnerId"] = "family-owner" }
        val login = login()
        val couchbase = login.services.couchbaseWrapper.get() as CouchbaseRepository
        val sessions = AuthSessionManager(GetOwnerIdUseCase(login.sessions, login.identity), login.auth,
            context.getSharedPreferences("user-data", Context.MODE_PRIVATE), couchbase)
        val favorites = CouchbaseFavoriteRepository(couchbase, login.services.moshi, SchemaValidator(context as Application), sessions)
        val home = CouchbaseFavorite("home", "Main St 1", null, FavoriteType.SEARCH_RESULT, null, null, null,
            LocationWrapper(48.1371, 11.5754), null)
        favorites.saveFavorite(home).blockingAwait()

        assertEquals(LoginState.LoggedIn, login.signIn.signIn(activity()).blockingGet())
        val databases = sessions.databaseStream().test()
        for (i in 0..300) if (databases.values().last() == sessions.anonymousDatabase()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        val userDb = databases.values().last()
        // the app reads the member's own database, the one the sync fills
        assertEquals(UserSelector.SingleUser(login.identity.getUserMemberId()!!), userDb)
        // The 20 ms pause gives the rename a later time than the save made before login, so the
        // sync has a newer copy to keep.
        Thread.sleep(20)
        favorites.saveFavorite(home.copy(customName = "Home")).blockingAwait() // renamed later, logged in
        favorites.syncFavorites().blockingAwait()
        // After the sync, the user's database holds the renamed favorite, "Home", rather than the
        // older unnamed one.
        assertEquals(listOf("Home"), favorites.getDocuments(userDb).flatMap { it.favorites }.map { it.customName })
    }

    @Test
    fun aSavedRouteIsReadBackWithItsStopsAndTheVehiclesOptions() {
        val login = login()
        val couchbase = login.services.couchbaseWrapper.get() as CouchbaseRepository
        val sessions = AuthSessionManager(GetOwnerIdUseCase(login.sessions, login.identity), login.auth,
            context.getSharedPreferences("user-data", Context.MODE_PRIVATE), couchbase)
        val routes = CouchbaseFavoriteRouteRepository(couchbase, login.services.moshi, SchemaValidator(context as Application), sessions)
        // The resolver returns every country code unchanged.
        val iso2 = object : CountryCodeResolver { override fun normalizeCountryCode(country: String) = country }
        val berlin = UnresolvedLocationData(LocationWrapper(52.52, 13.405), "Berlin")
        // The settings come from options that avoid ferries and cap tunnel length at 700.0 for a
        // TRAILER. The waypoints are the current location and Berlin, and the !! fails the test if
        // either cannot be converted.
        val route = CouchbaseFavoriteRoute(name = "To Berlin",
            settings = CouchbaseRouteSettings.fromSettings(RouteOptions(avoidFerries = true, maxTunnelLength = 700.0), VehicleType.TRAILER),
            waypoints = listOf(CurrentLocationData(null), berlin).map { CouchbaseWaypoint.fromLocation(it, null, iso2)!! })

        routes.createOrUpdate(route).blockingGet()
        val read = routes.findById(route.refId).blockingFirst().get()
        assertEquals("To Berlin", read.name)
        // toNavigationPoint maps each stored waypoint back, and the current-location entry returns
        // as CurrentLocationData(null).
        assertEquals(listOf(CurrentLocationData(null), berlin), read.waypoints.map { it.toNavigationPoint(context) })
        val options = read.settings.toSettings()
        // Options absent from the stored form read as their defaults; the tunnel length snaps to the nearest option.
        assertEquals(listOf(true, false, true, 500.0, 3.0), listOf(options.avoidFerries, options.avoidMotorways, options.calculateCharges, options.maxTunnelLength, options.height))
        // After deleteById, findById yields an absent Optional.
        routes.deleteById(route.refId).blockingAwait()
        assertEquals(false, routes.findById(route.refId).blockingFirst().isPresent)
    }
}
