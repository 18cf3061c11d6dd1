/*
 * Six route failure kinds, whose ordinals run 0 to 5 in declared order.
 */
package de.renmeno.mobile.navigationcomponent;

public enum RouteError {
    NO_ROUTE,
    NO_SEGMENT,
    TOO_FAR,
    SERVER_ERROR,
    IO_ERROR,
    UNKNOWN_ERROR;
}
