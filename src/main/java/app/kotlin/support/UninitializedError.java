/*
 * Unchecked exception that requires a message, since it has no no-argument constructor.
 */
package app.kotlin.support;

public final class UninitializedError extends RuntimeException {

    public UninitializedError(String message) {
        super(message);
    }
}
