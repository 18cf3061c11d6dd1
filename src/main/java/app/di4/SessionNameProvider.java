/*
 * Returns the same fixed session name string on every call to getName.
 */
package app.di4;

public final class SessionNameProvider {

    public SessionNameProvider() {
    }

    public final String getName() {
        return "session_navi";
    }
}
