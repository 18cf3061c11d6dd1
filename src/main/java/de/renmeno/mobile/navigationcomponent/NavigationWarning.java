/*
 * Two warning kinds, whose ordinal() values are 0 and 1 in declared order.
 */
package de.renmeno.mobile.navigationcomponent;

public enum NavigationWarning {
    TRAFFIC_NOT_CONSIDERED,
    UNKNOWN_WARNING;
}
