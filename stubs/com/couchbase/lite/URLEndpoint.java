// Stand-in for the Couchbase Lite class URLEndpoint, written from this app's calls: the sync server's
// address. There is no sync server here; the address is only kept.
package com.couchbase.lite;

import java.net.URI;

public final class URLEndpoint {
    private final URI url;

    public URLEndpoint(URI url) {
        this.url = url;
    }
}
