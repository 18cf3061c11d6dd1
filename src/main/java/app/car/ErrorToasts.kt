package app.car

import androidx.car.app.CarContext
import androidx.car.app.CarToast
import app.error.InternalException

/**
 * A helper function that generates a toast containing the meta information using the given [CarContext].
 */
fun InternalException.showErrorToast(context: CarContext) {

    // No toast is shown when the view data yields no message.
    viewData.getMessage(context)?.let {
        CarToast.makeText(context, it, CarToast.LENGTH_LONG).show()
    }
}
