package app.injection

import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.lifecycle.w0_2
import javax.inject.Inject

abstract class InjectedActivity(
  @LayoutRes private val layoutRes: Int = -1,
) : ce.b_2() {

  @JvmField
  @Inject
  var supportInjector: be.e_2<Any>? = null

  @Inject lateinit var viewModelFactory: w0_2.b_2

  private var injector: be.b_2<Any>? = null

  override fun c(): be.b_2<Any> {
    val nonNull = injector
    return when {
      nonNull != null -> nonNull
      else -> super.c()
    }
  }

  @CallSuper
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The default -1 skips setContentView, so subclasses set their own content.
    if (layoutRes != -1) setContentView(layoutRes)
  }
}
