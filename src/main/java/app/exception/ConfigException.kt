/*
 * Unchecked configuration error, a concrete MapboxException that carries only a message.
 */
package app.exception

class ConfigException(
    message: String,
) : MapboxException(
    message,
) {

  companion object
}
