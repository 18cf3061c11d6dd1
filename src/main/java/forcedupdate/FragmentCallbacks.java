package forcedupdate;

import androidx.fragment.app.m_2;

/**
 * Callbacks for fragment creation and detachment, each given an fm argument.
 */
public interface FragmentCallbacks {

    public void onFragmentCreated(m_2 fm);

    public void onFragmentDetached(m_2 fm);
}
