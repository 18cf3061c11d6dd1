/*
 * Callback that receives an AuthState whenever onSession is invoked.
 */
package app.auth2;

public interface SessionListener {
    void onSession(AuthState state);
}
