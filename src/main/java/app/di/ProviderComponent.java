package app.di;

/**
 * Empty body: the whole contract is inherited from be.b_2.
 */
public interface ProviderComponent extends be.b_2 {
}
