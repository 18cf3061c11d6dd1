package app.di4;

import inject.e_2;
import inject.h_2;

public abstract class StringModule implements e_2 {
    /**
     * The String provided here is the config file name read from MsalConfig.
     */
    public static String provideString(MsalConfig msalConfig) {
        return (String) h_2.e(msalConfig.getConfigFileName());
    }
}
