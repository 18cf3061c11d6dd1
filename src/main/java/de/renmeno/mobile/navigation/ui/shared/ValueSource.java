package de.renmeno.mobile.navigation.ui.shared;

/**
 * Supplies one int value; ValueSourceWithId adds an id to it.
 */
public interface ValueSource {
    /**
     * Provides an Int Value
     * @return the int value
     */
    public int getValue();
}
