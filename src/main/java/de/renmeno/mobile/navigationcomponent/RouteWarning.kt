/*
 * Pairs a navigation warning with its text; toString prints "warning: text".
 */
package de.renmeno.mobile.navigationcomponent

class RouteWarning(val warning: NavigationWarning, val text: String) {

    override fun toString(): String {
        return "$warning: $text"
    }
}
