/*
 * Contract that turns an AcquireTokenParameters builder, a string, a callback and a Prompt into
 * AcquireTokenParameters; the nested helper supplies Kotlin-style defaults.
 */
package auth.token;

import com.microsoft.identity.client.AcquireTokenParameters;
import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.Prompt;

public interface TokenAcquirer {

    AcquireTokenParameters acquireToken(AcquireTokenParameters.Builder builder, String value, AuthenticationCallback authenticationCallback, Prompt prompt);

    abstract class AcquireTokenDefaults {
        // Bit 8 of the mask selects the default prompt.
        public static AcquireTokenParameters acquireToken$default(TokenAcquirer tokenAcquirer, AcquireTokenParameters.Builder builder, String value, AuthenticationCallback authenticationCallback, Prompt prompt, int mask, Object handler) {
            // A non-null handler always throws. Otherwise only bit 8 matters: mask 8 replaces
            // prompt with Prompt.LOGIN, while mask 0 passes the given prompt through, even null,
            // and every other argument is forwarded unchanged.
            if (handler == null) {
                if ((mask & 8) != 0) {
                    prompt = Prompt.LOGIN;
                }
                return tokenAcquirer.acquireToken(builder, value, authenticationCallback, prompt);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: create");
        }
    }
}
