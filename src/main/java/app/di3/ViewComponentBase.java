/*
 * Member-free abstract class joining ViewScoped, a view entry point and the Hilt
 * GeneratedComponent marker.
 */
package app.di3;

public abstract class ViewComponentBase implements components.ViewScoped, viewmodels.ViewFactories.ViewEntryPoint,
        dagger.hilt.internal.GeneratedComponent {
}
