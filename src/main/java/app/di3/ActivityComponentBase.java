package app.di3;

/**
 * Activity-scoped component base that declares no members of its own.
 */
public abstract class ActivityComponentBase implements components.ActivityScoped,
        dagger.hilt.android.internal.managers.a_2.a_3, dagger.hilt.android.internal.managers.b_2.d_2,
        component2.ComponentMarker {
}
