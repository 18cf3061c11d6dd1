/*
 * Dagger fragment base that inflates its layout without attaching it to the container, or creates
 * no view when the layout is -1.
 */
package app.injection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes

abstract class LayoutFragment(@LayoutRes private val layoutRes: Int = -1) : dagger.android.support.DaggerFragment() {

  @CallSuper
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    return if (layoutRes == -1) null else inflater.inflate(layoutRes, container, false)
  }
}
