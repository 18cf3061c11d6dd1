/*
 * Checked exception with only the default constructor, so it carries no message or cause.
 */
package app.session;

public final class SessionRefreshException extends Exception {
}
