package app.injection

import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment

abstract class BindingFragment<T : androidx.viewbinding.ViewBinding?> : Fragment() {

  var binding: T? = null
    get() = field!!
    protected set

  @CallSuper
  override fun onDestroyView() {
    super.onDestroyView()
    // Dropped with the view, so no stale views are kept.
    binding = null
  }
}
