/*
 * Unchecked exception with no message and no state beyond RuntimeException.
 */
package app.kotlin.support;

public class IllegalStateError extends RuntimeException {
}
