package app.session;

import app.reactive2.b_2;
import app.reactive2.h_2;

/**
 * Route and session control. The observe methods return streams.
 */
public interface NavigationSessionController {

    void resetSession();

    b_2 requestRoute(boolean noRetries);

    void stopRoute();

    b_2 loadRoute();

    b_2 observeRoute();

    b_2 observeProgress();

    b_2 observeAlerts();

    h_2 observeState();

    void setMuted(boolean muted);
}
