/*
 * Dagger fragment base with an injected child injector and view-model factory, plus a view binding
 * cleared in onDestroyView.
 */
package app.injection

import androidx.annotation.CallSuper
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject

abstract class ScopedBindingFragment<T : androidx.viewbinding.ViewBinding?> : dagger.android.support.DaggerFragment() {

  @Inject
  lateinit var childFragmentInjector: dagger.android.DispatchingAndroidInjector<Any>

  @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

  private var _binding: T? = null
  var binding: T
    get() = _binding!!
    protected set(value) { _binding = value }

  @CallSuper
  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }
}
