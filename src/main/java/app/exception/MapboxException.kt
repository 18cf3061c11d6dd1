/*
 * Abstract unchecked base exception that hands its message straight to RuntimeException.
 */
package app.exception

abstract class MapboxException(
    message: String,
) : RuntimeException(
    message,
) {

  companion object
}
