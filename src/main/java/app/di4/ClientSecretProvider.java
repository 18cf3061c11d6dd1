/*
 * Supplies a fixed placeholder string as the client secret on each call.
 */
package app.di4;

public final class ClientSecretProvider {

    public final String getSecret() {
        return "CLIENT_SECRET_PLACEHOLDER";
    }
}
