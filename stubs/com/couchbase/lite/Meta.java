// Stand-in for the Couchbase Lite class Meta, written from this app's calls: a document's id and sequence
// as query expressions.
package com.couchbase.lite;

public final class Meta {
    public static final Expression id = new Expression("id", Document::getId);
    public static final Expression sequence = new Expression("sequence", Document::getSequence);

    private Meta() {}
}
