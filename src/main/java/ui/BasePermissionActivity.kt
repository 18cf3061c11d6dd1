/*
 * Adds to BaseActivity a permission manager that is registered as a result listener, so that
 * permission and activity results reach it.
 */
package ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import async.state.ActivityCallbackBase
import app.permission2.PermissionManager
import app.permission2.PermissionRequester
import java.lang.ref.WeakReference

abstract class BasePermissionActivity(
    layoutId: Int
) : BaseActivity(layoutId), PermissionRequester {

    lateinit var permissionsManager: PermissionManager

    override fun providePermissionsManager(): PermissionManager {
        return permissionsManager
    }

    override fun getHostActivity(): AppCompatActivity {
        return this
    }

    override fun setResultListener(callback: ActivityCallbackBase) {
        // Stored as a weak reference in the base listener list; the caller must keep the callback
        // strongly reachable.
        listeners.add(WeakReference(callback))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered after super.onCreate, so the manager must already be injected by then; the
        // field keeps it alive while the list holds it only weakly.
        setResultListener(permissionsManager)
    }
}
