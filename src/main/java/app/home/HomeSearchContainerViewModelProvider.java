/*
 * The static resolve method returns the name from HomeSearchContainerViewModelName after passing
 * it through Dagger's checkNotNull, which throws on null.
 */
package app.home;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class HomeSearchContainerViewModelProvider implements Factory {
    public static String resolve() {
        return Preconditions.checkNotNull(HomeSearchContainerViewModelName.name());
    }
}
