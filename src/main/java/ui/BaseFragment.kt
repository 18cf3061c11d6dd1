/*
 * Gives fragments a shared base: screen tracking through Screen, Rx subscriptions collected in one
 * disposable set, and typed access to the hosting activity.
 */
package ui

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import de.renmeno.mobile.navigation.ui.shared.BaseActivityInterface
import app.reactive.RxBinder
import tracking2.Screen
import tracking2.ScreenTracker
import io.reactivex.rxjava3.disposables.CompositeDisposable

abstract class BaseFragment(
    private val layoutId: Int
) : Fragment(layoutId), RxBinder, Screen {
    override lateinit var screenTracker: ScreenTracker
    protected abstract val binding: ViewBinding

    override fun getScreenName(): String? {
        return screenName
    }

    private var screenName: String? = null
    override val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * requireActivity throws if the fragment is not attached, and the cast fails if the host does
     * not implement BaseActivityInterface.
     */
    val baseActivity: BaseActivityInterface
        get() = requireActivity() as BaseActivityInterface

    open fun setupTracking() {
        super<Screen>.trackCurrentScreen()
    }

    open fun trackScreen(screen: String) {
        super<Screen>.trackTabScreen(screen)
    }

    override fun onDestroyView() {
        // Subscriptions are cleared when the view is destroyed, not the fragment, because they are
        // bound to views that no longer exist after this point.
        clearDisposables()
        super.onDestroyView()
    }

    override fun getScreenActivity(): Activity {
        return requireActivity()
    }

}
