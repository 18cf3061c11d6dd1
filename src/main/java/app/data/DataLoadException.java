/*
 * Checked exception with only the default constructor, so it carries no message.
 */
package app.data;

public final class DataLoadException extends Exception {
}
