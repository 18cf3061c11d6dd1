/*
 * Holds a fixed two-entry list of auth type key names, reachable statically and through the single
 * shared instance.
 */
package app.auth2;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class AuthKeys {
    public static final AuthKeys instance = new AuthKeys();
    public static final List<String> authTypeKeys = CollectionsKt.listOf(new String[]{
            "AUTH_TYPE",
            "ADDITIONAL_AUTH_TYPE"
    });

    /**
     * Private, so the static instance is the only object of this class.
     */
    private AuthKeys() {}

    public final List<String> getAuthTypeKeys() {
        return authTypeKeys;
    }
}
