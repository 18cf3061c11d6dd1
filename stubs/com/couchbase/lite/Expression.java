// Stand-in for the Couchbase Lite class Expression, written from this app's calls: a value computed from a
// document, for a query's where, select and group-by parts.
package com.couchbase.lite;

import java.util.Objects;
import java.util.function.Function;

public class Expression {
    /** The column name the value gets in a query row; null for computed values. */
    final String name;
    private final Function<Document, Object> value;

    Expression(String name, Function<Document, Object> value) {
        this.name = name;
        this.value = value;
    }

    Object evaluate(Document document) {
        return value.apply(document);
    }

    public static Expression property(String property) {
        return new Expression(property, document -> document.data.get(property));
    }

    public static Expression string(String value) {
        return new Expression(null, document -> value);
    }

    public Expression equalTo(Expression other) {
        return new Expression(null, document -> same(evaluate(document), other.evaluate(document)));
    }

    public Expression and(Expression other) {
        return new Expression(null, document -> isTrue(evaluate(document)) && isTrue(other.evaluate(document)));
    }

    static boolean isTrue(Object value) {
        return Boolean.TRUE.equals(value);
    }

    private static boolean same(Object left, Object right) {
        if (left instanceof Number && right instanceof Number) {
            return ((Number) left).doubleValue() == ((Number) right).doubleValue();
        }
        return Objects.equals(left, right);
    }
}
