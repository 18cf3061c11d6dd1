// Stand-in for MSAL's multiple-account client (MSAL 5.1.0's own client needs a browser and the Azure AD
// B2C server, neither of which runs here). An interactive sign-in completes for the test account named in
// stubs/signin/test-account.properties (system property "signin.account" names another file), or answers
// onCancel when the user cancels (cancelNextSignIn, a test's own call). A silent sign-in answers from
// the signed-in account while its session lasts, else "UI required". Signed-in accounts and their
// tokens are kept in the app's private preferences, as MSAL keeps its cache. Calls the app does not
// make throw UnsupportedOperationException.
package com.microsoft.identity.client;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.microsoft.identity.client.claims.ClaimsRequest;
import com.microsoft.identity.client.exception.MsalClientException;
import com.microsoft.identity.client.exception.MsalException;
import com.microsoft.identity.client.exception.MsalUiRequiredException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

public class StandInClientApplication implements IMultipleAccountPublicClientApplication {

    private static volatile boolean cancelNext;

    private final SharedPreferences cache;

    StandInClientApplication(Context context) {
        cache = context.getSharedPreferences("msal_stand_in_cache", Context.MODE_PRIVATE);
    }

    /** The user closes the next sign-in page without signing in. */
    public static void cancelNextSignIn() {
        cancelNext = true;
    }

    @Override
    public void acquireToken(AcquireTokenParameters parameters) {
        AuthenticationCallback callback = parameters.getCallback();
        // The activity, login hint, prompt and extra claims in the parameters are ignored here,
        // while MSAL uses them to show and fill its sign-in page.
        if (cancelNext) {
            cancelNext = false;
            callback.onCancel();
            return;
        }
        Properties account;
        try {
            account = testAccount();
        } catch (IOException e) {
            callback.onError(new MsalClientException(MsalClientException.IO_ERROR, e.getMessage(), e));
            return;
        }
        String authority = parameters.getAuthority();
        String id = account.getProperty("user.id") + "-" + policyOf(authority) + "." + account.getProperty("tenant.id");
        long now = System.currentTimeMillis();
        cache.edit()
                .putString(id + ".name", account.getProperty("user.name"))
                .putString(id + ".tenant", account.getProperty("tenant.id"))
                .putString(id + ".authority", authority)
                .putLong(id + ".sessionEnd", now + seconds(account, "session.lifetime.seconds"))
                .putLong(id + ".tokenLifetime", seconds(account, "token.lifetime.seconds"))
                .apply();
        callback.onSuccess(newToken(id, scopes(parameters.getScopes()), now));
    }

    @Override
    public List<IAccount> getAccounts() {
        List<IAccount> accounts = new ArrayList<>();
        for (String key : cache.getAll().keySet()) {
            if (key.endsWith(".sessionEnd")) {
                accounts.add(account(key.substring(0, key.length() - ".sessionEnd".length())));
            }
        }
        Collections.sort(accounts, (a, b) -> a.getId().compareTo(b.getId()));
        return accounts;
    }

    @Override
    public IAccount getAccount(String identifier) {
        return cache.contains(identifier + ".sessionEnd") ? account(identifier) : null;
    }

    @Override
    public boolean removeAccount(IAccount account) {
        if (account == null || !cache.contains(account.getId() + ".sessionEnd")) return false;
        SharedPreferences.Editor editor = cache.edit();
        for (String key : cache.getAll().keySet()) {
            if (key.startsWith(account.getId() + ".")) editor.remove(key);
        }
        editor.apply();
        return true;
    }

    /** The cached token while it lasts, a new one while the session lasts, else "UI required". */
    @Override
    public IAuthenticationResult acquireTokenSilent(String[] scopes, IAccount account, String authority) throws MsalException {
        String id = account == null ? null : account.getId();
        if (id == null || !cache.contains(id + ".sessionEnd")) {
            throw new MsalUiRequiredException(MsalUiRequiredException.NO_ACCOUNT_FOUND, "No account is signed in");
        }
        long now = System.currentTimeMillis();
        if (now >= cache.getLong(id + ".sessionEnd", 0)) {
            throw new MsalUiRequiredException(MsalUiRequiredException.INVALID_GRANT, "The session has expired");
        }
        String token = cache.getString(id + ".token", null);
        long expires = cache.getLong(id + ".tokenEnd", 0);
        if (token != null && now < expires) {
            return new Result(token, new Date(expires), account(id), scopes);
        }
        return newToken(id, scopes, now);
    }

    private Result newToken(String id, String[] scopes, long now) {
        // The access token is a random hex string followed by the account id, not the signed JWT
        // that a B2C server issues, so code that reads claims from the token finds none here.
        String token = UUID.randomUUID().toString().replace("-", "") + "." + id;
        long expires = now + cache.getLong(id + ".tokenLifetime", 0);
        cache.edit().putString(id + ".token", token).putLong(id + ".tokenEnd", expires).apply();
        return new Result(token, new Date(expires), account(id), scopes);
    }

    private Account account(String id) {
        return new Account(id, cache.getString(id + ".name", null), cache.getString(id + ".tenant", null),
                cache.getString(id + ".authority", null));
    }

    private static String[] scopes(List<String> scopes) {
        return scopes == null ? new String[0] : scopes.toArray(new String[0]);
    }

    /** A B2C authority ends with its policy; MSAL puts the policy in the account's id. */
    private static String policyOf(String authority) {
        if (authority == null) return "";
        String[] parts = authority.replaceAll("/+$", "").split("/");
        return parts[parts.length - 1].toLowerCase();
    }

    private static long seconds(Properties account, String key) {
        return Long.parseLong(account.getProperty(key, "0").trim()) * 1000L;
    }

    private static Properties testAccount() throws IOException {
        String named = System.getProperty("signin.account");
        File file = named != null ? new File(named) : null;
        for (File dir = new File("").getAbsoluteFile(); file == null && dir != null; dir = dir.getParentFile()) {
            File candidate = new File(dir, "stubs/signin/test-account.properties");
            if (candidate.isFile()) file = candidate;
        }
        if (file == null) throw new IOException("No test account file (stubs/signin/test-account.properties)");
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
        }
        return properties;
    }

    private static final class Account implements IAccount {
        private final String id;
        private final String username;
        private final String tenantId;
        private final String authority;

        Account(String id, String username, String tenantId, String authority) {
            this.id = id;
            this.username = username;
            this.tenantId = tenantId;
            this.authority = authority;
        }

        @Override public String getId() { return id; }
        @Override public String getAuthority() { return authority; }
        /**
         * Always null in this stub, whereas MSAL's account holds the ID token returned by sign-in.
         */
        @Override public String getIdToken() { return null; }
        @Override public String getUsername() { return username; }
        @Override public String getTenantId() { return tenantId; }

        @Override
        public Map<String, ?> getClaims() {
            // Only name and tid are set, taken from the test account file, whereas MSAL parses the
            // account's claims from its ID token.
            Map<String, Object> claims = new HashMap<>();
            claims.put("name", username);
            claims.put("tid", tenantId);
            return claims;
        }
    }

    private static final class Result implements IAuthenticationResult {
        private final String token;
        private final Date expiresOn;
        private final IAccount account;
        private final String[] scope;

        Result(String token, Date expiresOn, IAccount account, String[] scope) {
            this.token = token;
            this.expiresOn = expiresOn;
            this.account = account;
            this.scope = scope;
        }

        @Override public String getAccessToken() { return token; }
        @Override public String getAuthorizationHeader() { return "Bearer " + token; }
        @Override public String getAuthenticationScheme() { return "Bearer"; }
        @Override public Date getExpiresOn() { return expiresOn; }
        @Override public String getTenantId() { return account.getTenantId(); }
        @Override public IAccount getAccount() { return account; }
        @Override public String[] getScope() { return scope; }
        @Override public UUID getCorrelationId() { return null; }
    }

    // Not called by the app.
    @Override public void getAccounts(LoadAccountsCallback callback) { throw new UnsupportedOperationException(); }
    @Override public void getAccount(String identifier, GetAccountCallback callback) { throw new UnsupportedOperationException(); }
    @Override public void removeAccount(IAccount account, RemoveAccountCallback callback) { throw new UnsupportedOperationException(); }
    @Override public void acquireToken(Activity activity, String[] scopes, String loginHint, AuthenticationCallback callback) { throw new UnsupportedOperationException(); }
    @Override public void acquireToken(Activity activity, String[] scopes, AuthenticationCallback callback) { throw new UnsupportedOperationException(); }
    @Override public IAuthenticationResult acquireTokenSilent(AcquireTokenSilentParameters parameters) { throw new UnsupportedOperationException(); }
    @Override public void acquireTokenSilentAsync(AcquireTokenSilentParameters parameters) { throw new UnsupportedOperationException(); }
    @Override public void acquireTokenSilentAsync(String[] scopes, IAccount account, String authority, SilentAuthenticationCallback callback) { throw new UnsupportedOperationException(); }
    @Override public void acquireTokenWithDeviceCode(List<String> scopes, DeviceCodeFlowCallback callback, ClaimsRequest claims, UUID correlationId) { throw new UnsupportedOperationException(); }
    @Override public void acquireTokenWithDeviceCode(List<String> scopes, DeviceCodeFlowCallback callback) { throw new UnsupportedOperationException(); }
    @Override public void acquireTokenWithDeviceCode(String[] scopes, DeviceCodeFlowCallback callback) { throw new UnsupportedOperationException(); }
    @Override public PublicClientApplicationConfiguration getConfiguration() { throw new UnsupportedOperationException(); }
    @Override public boolean isSharedDevice() { return false; }
    @Override public boolean isQRPinAvailable() { return false; }
    @Override public String generateSignedHttpRequest(IAccount account, PoPAuthenticationScheme scheme) { throw new UnsupportedOperationException(); }
    @Override public void generateSignedHttpRequest(IAccount account, PoPAuthenticationScheme scheme, SignedHttpRequestRequestCallback callback) { throw new UnsupportedOperationException(); }
}
