/*
 * Nullability of a type, with UNKNOWN used when it is neither nullable nor non-null.
 */
package symbols;

public enum Nullability {

    NULLABLE,
    NONNULL,
    UNKNOWN;

}
