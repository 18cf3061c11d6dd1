/*
 * Injected activity base that sets its content from a layout when one other than -1 is given and
 * exposes a view-model factory.
 */
package app.injection

import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject

abstract class InjectedActivity(
  @LayoutRes private val layoutRes: Int = -1,
) : dagger.android.support.DaggerAppCompatActivity() {

  @JvmField
  @Inject
  var supportInjector: dagger.android.DispatchingAndroidInjector<Any>? = null

  @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

  private var injector: dagger.android.AndroidInjector<Any>? = null

  /**
   * Returns the injector field when it is non-null; otherwise falls back to the inherited Dagger
   * injector.
   */
  override fun androidInjector(): dagger.android.AndroidInjector<Any> {
    val nonNull = injector
    return when {
      nonNull != null -> nonNull
      else -> super.androidInjector()
    }
  }

  @CallSuper
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    if (layoutRes != -1) setContentView(layoutRes)
  }
}
