/*
 * Empty abstract class; subclasses inherit no fields or methods from it.
 */
package de.renmeno.mobile.navigation.ui.shared;

public abstract class SharedUiBase {
}
