// Stand-in, replacing the served MSAL 5.1.0 class of this name: MSAL's sign-in needs a browser and the
// Azure AD B2C server, neither of which runs here. Only the factory the app calls is kept; it builds the
// sign-in stand-in StandInClientApplication.
package com.microsoft.identity.client;

import android.content.Context;

import java.io.File;

public class PublicClientApplication {

    private PublicClientApplication() {
    }

    /** Answers on the listener at once: the config file must exist, as MSAL reads it. */
    public static void createMultipleAccountPublicClientApplication(
            Context context, File configFile, IPublicClientApplication.IMultipleAccountApplicationCreatedListener listener) {
        if (configFile == null || !configFile.isFile()) {
            listener.onError(new com.microsoft.identity.client.exception.MsalClientException(
                    com.microsoft.identity.client.exception.MsalClientException.IO_ERROR, "No config file"));
            return;
        }
        listener.onCreated(new StandInClientApplication(context.getApplicationContext()));
    }
}
