/*
 * Fragment base holding a view binding, cleared in onDestroyView.
 */
package app.injection

import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment

abstract class BindingFragment<T : androidx.viewbinding.ViewBinding?> : Fragment() {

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
