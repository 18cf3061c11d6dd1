/*
 * Exception carrying a MapErrorKind alongside its message and optional cause.
 */
package app.mapdata

class MapSourceException(
    val kind: MapErrorKind,
    message: String?,
    cause: Throwable?
) : Exception(message, cause) {
    constructor(kind: MapErrorKind, message: String?) : this(kind, message, null)
}
