/*
 * The static resolve method returns HomeTabViewModelName's string after a Dagger checkNotNull,
 * which throws on null.
 */
package app.home;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class HomeTabViewModelProvider implements Factory {
    public static String resolve() {
        return Preconditions.checkNotNull(HomeTabViewModelName.name());
    }
}
