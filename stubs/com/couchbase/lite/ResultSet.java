// Stand-in for the Couchbase Lite class ResultSet, written from this app's calls: the rows of one run of a
// query.
package com.couchbase.lite;

import java.util.ArrayList;
import java.util.List;

public final class ResultSet {
    private final List<Result> results;

    ResultSet(List<Result> results) {
        this.results = results;
    }

    public List<Result> allResults() {
        return new ArrayList<>(results);
    }
}
