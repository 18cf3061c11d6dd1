// Stand-in for the Couchbase Lite class BasicAuthenticator, written from this app's calls: user name and
// password for the sync server, which is not here; they are only kept.
package com.couchbase.lite;

public final class BasicAuthenticator extends Authenticator {
    private final String username;
    private final char[] password;

    public BasicAuthenticator(String username, char[] password) {
        this.username = username;
        this.password = password;
    }
}
