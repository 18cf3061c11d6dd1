// Stand-in for the Couchbase Lite class ListenerToken, written from this app's calls: the handle that
// removes a query change listener.
package com.couchbase.lite;

public final class ListenerToken {
    ListenerToken() {}
}
