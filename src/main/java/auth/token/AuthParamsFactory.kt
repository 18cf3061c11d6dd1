/*
 * Finishes a token request builder that already carries scopes, such as the one
 * ContextAwareAuthParamsFactory starts.
 */
package auth.token

import com.microsoft.identity.client.AcquireTokenParameters
import com.microsoft.identity.client.AuthenticationCallback
import com.microsoft.identity.client.Prompt

/** Completes an interactive token request: authority, callback and prompt. */
class AuthParamsFactory : TokenAcquirer {

    /**
     * value is used as the authority, and build() runs only after all three settings.
     */
    override fun acquireToken(
        builder: AcquireTokenParameters.Builder,
        value: String,
        authenticationCallback: AuthenticationCallback,
        prompt: Prompt
    ): AcquireTokenParameters =
        builder.fromAuthority(value).withCallback(authenticationCallback).withPrompt(prompt).build()
}
