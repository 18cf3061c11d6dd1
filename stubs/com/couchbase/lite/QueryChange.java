// Stand-in for the Couchbase Lite class QueryChange, written from this app's calls: the new rows of a query
// whose rows changed.
package com.couchbase.lite;

public final class QueryChange {
    private final ResultSet results;

    QueryChange(ResultSet results) {
        this.results = results;
    }

    public ResultSet getResults() {
        return results;
    }

    /** This stand-in's queries don't fail, so a change never carries an error. */
    public Throwable getError() {
        return null;
    }
}
