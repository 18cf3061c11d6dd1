// Stand-in for the Couchbase Lite class Authenticator, written from this app's calls: the base of the
// replicator's credentials.
package com.couchbase.lite;

public abstract class Authenticator {
    Authenticator() {}
}
