/*
 * Fragment base that injects itself on attach and supplies childFragmentInjector to child
 * fragments.
 */
package app.injection

import android.content.Context
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject

abstract class InjectedFragment<T : androidx.viewbinding.ViewBinding> : Fragment(), dagger.android.HasAndroidInjector {

  @Inject
  lateinit var childFragmentInjector: dagger.android.DispatchingAndroidInjector<Any>

  @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

  var binding: T? = null
    get() = field!!
    protected set

  override fun androidInjector(): dagger.android.AndroidInjector<Any> = childFragmentInjector

  @CallSuper
  override fun onAttach(context: Context) {
    // Runs before super.onAttach so injected fields are set first.
    dagger.android.support.AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  @CallSuper
  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }
}
