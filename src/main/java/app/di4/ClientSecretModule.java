package app.di4;

import inject.e_2;
import inject.h_2;

public abstract class ClientSecretModule implements e_2 {
    /**
     * Exposes the provider's string for injection, taken straight from getSecret.
     */
    public static String provideClientSecret(ClientSecretProvider clientSecretProvider) {
        return (String) h_2.e(clientSecretProvider.getSecret());
    }
}
