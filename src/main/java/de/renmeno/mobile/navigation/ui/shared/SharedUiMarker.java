/*
 * Declares no methods, so implementing it adds only the type.
 */
package de.renmeno.mobile.navigation.ui.shared;

public interface SharedUiMarker {
}
