// Stand-in for the Couchbase Lite class QueryBuilder, written from this app's calls: starts a query with its
// select part.
package com.couchbase.lite;

public final class QueryBuilder {
    private QueryBuilder() {}

    public static BuilderQuery select(SelectResult... results) {
        return new BuilderQuery(results);
    }
}
