/*
 * Callbacks that report when a DialogFragment is created and when it is detached.
 */
package forcedupdate;

import androidx.fragment.app.DialogFragment;

public interface FragmentCallbacks {

    public void onFragmentCreated(DialogFragment fm);

    public void onFragmentDetached(DialogFragment fm);
}
