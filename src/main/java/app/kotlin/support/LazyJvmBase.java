/*
 * Creates a Lazy that already holds the given value by wrapping it in InitializedLazy.
 */
package app.kotlin.support;

abstract class LazyJvmBase extends LazyFactory {

    public static Lazy createInitialized(Object value) {
        return new InitializedLazy(value);
    }
}
