/*
 * Builds a new Pair from two values, keeping their order.
 */
package app.kotlin.support;

public abstract class TuplesKt {

    public static final Pair pairOf(Object a, Object b) {
        return new Pair(a, b);
    }
}
