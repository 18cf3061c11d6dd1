package app.login;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.rxjava3.core.Single;

public interface LoginFragmentFlow {

    abstract class LoginFragmentFlowDefaults {
        /**
         * Only bit 2 of mask matters: it substitutes false for flag. A non-null superCall throws.
         */
        public static Single startLogin(LoginFragmentFlow loginFragmentFlow, FragmentActivity host, boolean flag, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: startLogin");
            }
            return loginFragmentFlow.startLogin(host, (mask & 2) != 0 ? false : flag);
        }
    }

    /** The same call as {@link #launch}, under the name the defaults helper and the session manager use. */
    default Single startLogin(FragmentActivity host, boolean flag) {
        return launch(host, flag);
    }

    Single launch(FragmentActivity host, boolean flag);
}
