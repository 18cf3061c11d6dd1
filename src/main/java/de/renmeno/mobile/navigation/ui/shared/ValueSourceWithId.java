package de.renmeno.mobile.navigation.ui.shared;

/**
 * Represents a {@link ValueSource} with ID.
 */
public interface ValueSourceWithId extends ValueSource {
    /**
     * Id of the object
     * @return the id
     */
    public int getId();
}
