// Stand-in for the Couchbase Lite class DatabaseConfiguration, written from this app's calls: the
// directory (by default the one given to CouchbaseLite.init) and an accepted encryption key.
package com.couchbase.lite;

public final class DatabaseConfiguration {
    private String directory = CouchbaseLite.getDefaultDirectory();
    private EncryptionKey encryptionKey;

    public String getDirectory() {
        return directory;
    }

    public DatabaseConfiguration setDirectory(String directory) {
        this.directory = directory;
        return this;
    }

    public EncryptionKey getEncryptionKey() {
        return encryptionKey;
    }

    public DatabaseConfiguration setEncryptionKey(EncryptionKey encryptionKey) {
        this.encryptionKey = encryptionKey;
        return this;
    }
}
