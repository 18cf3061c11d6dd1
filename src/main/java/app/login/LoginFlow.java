/*
 * Contract for starting a login from an activity, with a static helper that fills in default
 * arguments.
 */
package app.login;

import android.app.Activity;

public interface LoginFlow {

    abstract class LoginFlowDefaults {
        public static void startLogin(LoginFlow loginFlow, Activity activity, int requestCode, boolean flag, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: startLogin");
            }
            // Mask bit 2 replaces requestCode with 17170, and bit 4 forces flag to false; for
            // example, mask 6 gives startLogin(activity, 17170, false).
            loginFlow.startLogin(activity, (mask & 2) != 0 ? 17170 : requestCode, (mask & 4) != 0 ? false : flag);
        }
    }

    void startLogin(Activity activity, int requestCode, boolean flag);
}
