package app.session;

import dt.a_2;
import dt.b_2;

/**
 * One manual trigger and two automatic triggers for a refresh.
 */
public enum SessionRefreshMode {
    Manual, AutomaticSessionExpired, AutomaticUnknown;
    private static final a_2 entries = b_2.a(values());
}
