package app.di;

/**
 * Empty body: the whole contract is inherited from dagger.hilt.internal.GeneratedComponent.
 */
public interface ReceiverComponent extends dagger.hilt.internal.GeneratedComponent {
}
