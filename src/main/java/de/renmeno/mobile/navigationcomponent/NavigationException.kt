/*
 * An Exception that also stores a NavigationWarning kind alongside its message and optional cause.
 */
package de.renmeno.mobile.navigationcomponent

class NavigationException @JvmOverloads constructor(
    private val kind: NavigationWarning,
    message: String?,
    t: Throwable? = null
) : Exception(message, t) {
}
