// Stand-in for the Couchbase Lite class EncryptionKey, written from this app's calls. The key is accepted
// and kept with the configuration; the stand-in's files are not encrypted.
package com.couchbase.lite;

public final class EncryptionKey {
    private final byte[] key;

    public EncryptionKey(byte[] key) {
        this.key = key;
    }
}
