package de.renmeno.mobile.navigationcomponent

/**
 * Thrown if a route fails to calculate.
 * @constructor Constructs a new `RouteException`.
 * @param kind Error type.
 * @param message Description for the exception.
 * @param cause Underlying exception, if any.
 */
class RouteException
(val kind: RouteError, message: String?, cause: Throwable?) :
    Exception(message, cause) {
    /**
     * Constructs a new `RouteException`.
     * @param kind Error type.
     * @param message Description for the exception.
     */
    constructor(kind: RouteError, message: String?) : this(kind, message, null)
}
