/*
 * Member-free abstract type joining builder entry points, injector contracts and
 * AutoService.ComponentHolder; among these component types only it lists
 * NavigationApplicationInjector, which BaseActivity casts its component to.
 */
package app.di3;

import de.renmeno.mobile.navigation_auto.service.AutoService;

public abstract class AutoServiceComponentBase implements retained.RetainedComponentManager.BuilderEntryPoint,
        dagger.hilt.android.internal.managers.ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent, NavigationApplicationInjector,
        inject.AndroidInjector, entrypoints.SingletonEntryPoint, AutoService.ComponentHolder {
}
