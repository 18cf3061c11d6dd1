package app.di;

/**
 * Adds no methods; everything it exposes comes from be.b_2.
 */
public interface ActivityComponent extends be.b_2 {
}
