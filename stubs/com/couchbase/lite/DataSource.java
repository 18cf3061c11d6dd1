// Stand-in for the Couchbase Lite class DataSource, written from this app's calls: the database a query
// reads.
package com.couchbase.lite;

public final class DataSource {
    final Database database;

    private DataSource(Database database) {
        this.database = database;
    }

    public static DataSource database(Database database) {
        return new DataSource(database);
    }
}
