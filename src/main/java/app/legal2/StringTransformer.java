/*
 * Single-method function that turns one string into another.
 */
package app.legal2;

public interface StringTransformer {
    String transform(String input);
}
