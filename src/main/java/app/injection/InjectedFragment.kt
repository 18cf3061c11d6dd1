package app.injection

import android.content.Context
import androidx.annotation.CallSuper
import androidx.fragment.app.m_2
import androidx.lifecycle.w0_2
import javax.inject.Inject

abstract class InjectedFragment<T : androidx.viewbinding.ViewBinding> : m_2(), be.g_2 {

  @Inject
  lateinit var childFragmentInjector: be.e_2<Any>

  @Inject lateinit var viewModelFactory: w0_2.b_2

  /**
   * Throws if read before it is set or after onDestroyView, so use it only while the view exists.
   */
  var binding: T? = null
    get() = field!!
    protected set

  override fun c(): be.b_2<Any> = childFragmentInjector

  @CallSuper
  override fun onAttach(context: Context) {
    ce.a_2.b(this)
    super.onAttach(context)
  }

  @CallSuper
  override fun onDestroyView() {
    super.onDestroyView()
    // Keeps no view references after the view is gone.
    binding = null
  }
}
