package app.session;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;

/**
 * Session control: login state, logout, and the user data steps around a login.
 */
public interface NavigationSessionController {

    void trackLoginState();

    Completable awaitSync(boolean nonAnonymous);

    void expireSession();

    Completable logout();

    Completable invalidateDataSources();

    Completable createInitialData();

    Completable moveAnonymousData();

    Flowable observeLogouts();

    void setManualLogout(boolean manual);
}
