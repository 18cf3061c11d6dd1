/*
 * A message-only exception for responses with an HTTP error status.
 */
package network.http

class HttpStatusException(message: String) : Exception(message)
