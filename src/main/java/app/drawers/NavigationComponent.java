package app.drawers;

/**
 * Declares no members of its own; its whole contract comes from dagger.hilt.internal.GeneratedComponent.
 */
public interface NavigationComponent extends dagger.hilt.internal.GeneratedComponent {
}
