package app.session;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;

/**
 * Route and session control. The observe methods return streams.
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
