package filterui

import android.content.Intent

/**
 * A screen that shows an ActionSheetPresenter's list and starts its picker screens for a result
 * (a fragment's own startActivityForResult); the result comes back through the presenter's
 * onActivityResult.
 */
interface StartForResultInterface {
    fun startActivityForResult(intent: Intent, requestCode: Int)
}
