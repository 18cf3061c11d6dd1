package app.di4;

import inject.e_2;
import inject.h_2;

public abstract class SessionNameModule implements e_2 {
    /**
     * Binds the provider's fixed session name as an injectable String.
     */
    public static String provideSessionName(SessionNameProvider sessionNameProvider) {
        return (String) h_2.e(sessionNameProvider.getName());
    }
}
