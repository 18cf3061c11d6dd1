/*
 * Defaults each activity callback to doing nothing, and the back-press and menu-item hooks to
 * returning false, so implementers override only the callbacks they need.
 */
package async.state

import android.content.Intent
import android.view.MenuItem

interface ActivityCallbacks: ActivityCallbackBase {
    override fun onBackPressed(): Boolean = false
    override fun onOptionsItemSelected(item: MenuItem): Boolean = false
    fun onPause() = Unit
    fun onActivityResult(requestCode: Int, intent: Intent?) = Unit
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) = Unit
}
