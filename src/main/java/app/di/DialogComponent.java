package app.di;

/**
 * Declares no members of its own beyond those of dagger.hilt.internal.GeneratedComponent.
 */
public interface DialogComponent extends dagger.hilt.internal.GeneratedComponent {
}
