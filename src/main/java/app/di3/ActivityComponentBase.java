/*
 * Declares no members; it only joins app.di.ActivityComponent with three Dagger Hilt entry-point
 * and marker interfaces under one abstract type.
 */
package app.di3;

public abstract class ActivityComponentBase implements app.di.ActivityComponent,
        dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
        dagger.hilt.internal.GeneratedComponent {
}
