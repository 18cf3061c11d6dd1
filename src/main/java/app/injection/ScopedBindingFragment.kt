package app.injection

import androidx.annotation.CallSuper
import androidx.lifecycle.w0_2
import javax.inject.Inject

abstract class ScopedBindingFragment<T : androidx.viewbinding.ViewBinding?> : ce.d_2() {

  @Inject
  lateinit var childFragmentInjector: be.e_2<Any>

  @Inject lateinit var viewModelFactory: w0_2.b_2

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
