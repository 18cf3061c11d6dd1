/*
 * Static entry points for Lazy: the lazy overloads delegate to LazyFactory with or without a
 * thread-safety mode, and lazyOf wraps an existing value.
 */
package app.kotlin.support;

import kotlin.jvm.functions.Function0;

public abstract class LazyKt extends LazyJvmBase {

    public static Lazy lazy(LazyThreadSafetyMode mode, Function0 initializer) {
        return LazyFactory.lazy(mode, initializer);
    }

    public static Lazy lazyOf(Object value) {
        return LazyJvmBase.createInitialized(value);
    }

    public static Lazy lazy(Function0 function) {
        return LazyFactory.lazy(function);
    }
}
