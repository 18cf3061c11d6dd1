/*
 * Declares a marker interface with two singleton implementations, each reachable only through its
 * INSTANCE field because constructors are private.
 */
package app.variants;

public interface Variant {
    final class FirstVariant implements Variant {
        public static final Variant.FirstVariant INSTANCE = new Variant.FirstVariant();

        private FirstVariant() {}
    }

    final class SecondVariant implements Variant {
        public static final Variant.SecondVariant INSTANCE = new Variant.SecondVariant();

        private SecondVariant() {}
    }
}
