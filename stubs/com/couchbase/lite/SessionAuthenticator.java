// Stand-in for the Couchbase Lite class SessionAuthenticator, written from this app's calls: a session id
// for the sync server, which is not here; it is only kept.
package com.couchbase.lite;

public final class SessionAuthenticator extends Authenticator {
    private final String sessionId;

    public SessionAuthenticator(String sessionId) {
        this.sessionId = sessionId;
    }
}
