package async.state

import android.content.Intent
import android.view.MenuItem

/**
 * Activity events that BaseActivity hands on to each registered listener. Every callback defaults
 * to false or a no-op.
 */
interface ActivityCallbackBase {
    fun onDestroy() = Unit
    fun onBackPressed(): Boolean = false
    fun onOptionsItemSelected(item: MenuItem): Boolean = false
    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) = Unit
    fun onActivityReenter(resultCode: Int, data: Intent?) = Unit
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) = Unit
}
