package app.car

import androidx.car.app.CarContext
import androidx.car.app.CarToast
import ui.text.TextHolder

/**
 * Wraps the default Toast creation in order to allow using [TextHolder] as an alternative
 * for [CharSequence]s.
 */
fun CarContext.showToast(text: TextHolder, duration: Int = CarToast.LENGTH_SHORT) {
    // The TextHolder is resolved against this context when the toast is built.
    CarToast.makeText(this, text.resolveText(this), duration).show()
}
