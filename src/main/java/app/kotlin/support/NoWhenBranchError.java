/*
 * Unchecked exception without a message and with no state beyond RuntimeException.
 */
package app.kotlin.support;

public final class NoWhenBranchError extends RuntimeException {
}
