package app.kotlin.support;

/**
 * Implementations decide when the value is computed and whether it changes.
 */
public interface Lazy {

    /**
     * Gets the lazily initialized value of the current Lazy instance.
     */
    public Object getValue();
}
