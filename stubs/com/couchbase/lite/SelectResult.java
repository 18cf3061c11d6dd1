// Stand-in for the Couchbase Lite class SelectResult, written from this app's calls: one column of a query
// row, either all properties (named after the database) or an expression's value.
package com.couchbase.lite;

public final class SelectResult {
    /** Null for all properties. */
    final Expression expression;

    private SelectResult(Expression expression) {
        this.expression = expression;
    }

    public static SelectResult all() {
        return new SelectResult(null);
    }

    public static SelectResult expression(Expression expression) {
        return new SelectResult(expression);
    }
}
