package app.injection

import androidx.annotation.CallSuper
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject

abstract class ScopedBindingFragment<T : androidx.viewbinding.ViewBinding?> : dagger.android.support.DaggerFragment() {

  @Inject
  lateinit var childFragmentInjector: dagger.android.DispatchingAndroidInjector<Any>

  @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

  /**
   * Non-null only from assignment until onDestroyView; reading outside that span throws.
   */
  var binding: T? = null
    get() = field!!
    protected set

  @CallSuper
  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }
}
