/*
 * Forwards to SuppressedExceptionsBase to attach exception to th as a suppressed exception.
 */
package app.kotlin.support;

public abstract class SuppressedExceptions extends SuppressedExceptionsBase {

    public static void addSuppressed(Throwable th, Throwable exception) {
        SuppressedExceptionsBase.addSuppressed(th, exception);
    }
}
