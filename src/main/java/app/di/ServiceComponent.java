package app.di;

/**
 * Adds no methods; everything it exposes comes from dagger.hilt.internal.GeneratedComponent.
 */
public interface ServiceComponent extends dagger.hilt.internal.GeneratedComponent {
}
