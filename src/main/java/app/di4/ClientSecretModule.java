/*
 * Exposes the provider's client secret as a Dagger-provided String, throwing instead of handing
 * out null.
 */
package app.di4;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ClientSecretModule implements Factory {
    public static String provideClientSecret(ClientSecretProvider clientSecretProvider) {
        return Preconditions.checkNotNullFromProvides(clientSecretProvider.getSecret());
    }
}
