/*
 * Session auth contract: a validity check, token access and a clear operation.
 */
package app.auth2;

public interface AuthState {
    boolean isValid();
    String getToken();
    void clear();
}
