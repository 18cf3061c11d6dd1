/*
 * Provides the MSAL config file name as a plain String binding, rejecting a null name.
 */
package app.di4;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class StringModule implements Factory {
    public static String provideString(MsalConfig msalConfig) {
        return Preconditions.checkNotNullFromProvides(msalConfig.getConfigFileName());
    }
}
