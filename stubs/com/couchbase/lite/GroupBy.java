// Stand-in for the Couchbase Lite class GroupBy, written from this app's calls: a query that keeps one row
// (the first) for each distinct value of its group-by expressions.
package com.couchbase.lite;

public final class GroupBy extends Query {
    GroupBy(Query query, Expression[] expressions) {
        this.database = query.database;
        this.select = query.select;
        this.where = query.where;
        this.groupBy = expressions;
    }
}
