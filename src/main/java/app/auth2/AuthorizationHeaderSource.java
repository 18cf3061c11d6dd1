/*
 * Single-method source of an authorization header value as a String.
 */
package app.auth2;

public interface AuthorizationHeaderSource {
    String getAuthorizationHeader();
}
