// Stand-in for the Couchbase Lite class BuilderQuery, written from this app's calls: a query being built
// from its select, from, where and group-by parts.
package com.couchbase.lite;

public class BuilderQuery extends Query {
    BuilderQuery(SelectResult[] select) {
        this.select = select;
    }

    public BuilderQuery from(DataSource dataSource) {
        this.database = dataSource.database;
        return this;
    }

    public BuilderQuery where(Expression expression) {
        this.where = expression;
        return this;
    }

    public GroupBy groupBy(Expression... expressions) {
        return new GroupBy(this, expressions);
    }
}
