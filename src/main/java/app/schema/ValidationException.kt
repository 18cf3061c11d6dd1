/*
 * Keeps the failure in original; no cause is passed to Exception.
 */
package app.schema

class ValidationException(val original: Throwable) : Exception()
