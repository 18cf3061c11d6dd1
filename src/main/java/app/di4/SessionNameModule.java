/*
 * Provides the session name from SessionNameProvider as a String binding, throwing instead of
 * injecting a null name.
 */
package app.di4;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SessionNameModule implements Factory {
    public static String provideSessionName(SessionNameProvider sessionNameProvider) {
        return Preconditions.checkNotNullFromProvides(sessionNameProvider.getName());
    }
}
