/*
 * Inflates the given layout through data binding, stores the binding and ties it to the fragment's
 * view lifecycle; a layout of -1 yields no view.
 */
package app.injection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class DataBindingFragment<T : ViewDataBinding>(@LayoutRes private val layoutRes: Int) : dagger.android.support.DaggerFragment() {

  /**
   * Stays uninitialized when layoutRes is -1, so reading it then throws.
   */
  lateinit var binding: T

  @CallSuper
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    return if (layoutRes != -1) {
      binding = DataBindingUtil.inflate(inflater, layoutRes, container, false)
      binding.lifecycleOwner = viewLifecycleOwner
      binding.root
    } else null
  }
}
