/*
 * Checks runtime permissions for groups of PermissionResult entries. Callbacks of groups that need
 * nothing run at once, and the rest are requested from the system or from the app settings screen.
 * Both request methods set each Permission's state and queue the unresolved groups in
 * pendingRequests. The activity forwards its results through the ActivityCallbacks overrides,
 * which update states, invoke each queued callback and empty the queue. Every entry point
 * synchronizes on this manager, because the request and result paths share the queue.
 */
package app.permission2

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.ext.hasPermission
import async.state.ActivityCallbacks
import java.util.Random

class PermissionManager(private var context: Context) : ActivityCallbacks {

    @Volatile
    private var pendingRequests: MutableList<PermissionPendingRequest> = mutableListOf()

    /**
     * Names of every constant on Manifest.permission, used to mark unknown names NOT_FOUND.
     */
    private val knownPermissions = HashSet<String>(1)

    private val rationalePermissions = HashSet<String>()

    init {
        loadManifestPermissions()
    }

    @Synchronized
    private fun loadManifestPermissions() {

        for (f in Manifest.permission::class.java.fields) {
            try {
                // Static fields ignore the receiver passed to get, so each constant's string value
                // is added.
                knownPermissions += f.get("").toString()
            } catch (e: Exception) {
                // An instance field that the host adds to the class (Robolectric's) has no value
                // here.
            }
        }
    }

    /**
     * Sets the state of every Permission in each group and returns the pair (granted, denied). A
     * group goes to granted when isGranted() or isNotFound() holds for it, so its callback runs
     * without a system prompt.
     */
    private fun classifyRequests(activity: Activity, permissions: List<PermissionRequest>): Pair<List<PermissionPendingRequest>, List<PermissionPendingRequest>> {
        val denied = mutableListOf<PermissionPendingRequest>()
        val granted = mutableListOf<PermissionPendingRequest>()

        for (perm in permissions) {
            for (g in perm.permissions) {
                for (p in g.storageGroupLazy) {
                    p.setState(when {

                        // Unknown names are caught first, before any platform call.
                        p.permissionName !in knownPermissions -> PermissionState.NOT_FOUND
                        ContextCompat.checkSelfPermission(
                            activity,
                            p.permissionName
                        ) == PackageManager.PERMISSION_GRANTED -> PermissionState.GRANTED

                        else -> {

                            // A denied permission with a rationale is set to DENIED_RATIONALE
                            // here; continue then skips the outer setState, so the state is not
                            // overwritten with DENIED.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, p.permissionName)) {

                                p.setState(PermissionState.DENIED_RATIONALE)

                                rationalePermissions += p.permissionName

                                continue
                            }

                            PermissionState.DENIED
                        }
                    })
                }

                when (g.isGranted() or g.isNotFound()) {
                    // Each entry pairs the group with its request's callback, so a request with
                    // several groups yields several entries that share one action.
                    true -> granted += PermissionPendingRequest(g, perm.action)
                    else -> denied += PermissionPendingRequest(g, perm.action)
                }
            }
        }

        return granted to denied
    }

    @Synchronized
    private fun resolvePendingRequests() {

        // After a return from the settings screen no rationale information exists, so every
        // permission not held is marked DENIED_RATIONALE. Each queued callback then runs, and its
        // entry is removed.
        with(pendingRequests.iterator()) {

            while (hasNext()) {

                val request = next()

                for (p in request.permission.storageGroupLazy) {

                    p.setState(if (context.hasPermission(p.permissionName)) PermissionState.GRANTED else PermissionState.DENIED_RATIONALE)
                }

                val action = request.action.get()

                // A callback already cleared by the garbage collector is skipped.
                action?.invoke(request.permission)

                remove()
            }
        }
    }

    private fun handlePermissionResult(permissions: Array<out String>, results: IntArray) = synchronized(this) {

        // Uses the shorter of the two arrays: 3 names with 2 results gives len 2, and so does 2
        // names with 3 results.
        val len = permissions.size.takeIf { it < results.size }
            ?: results.size

        synchronized(this) {

            with(pendingRequests.iterator()) {

                // Every queued request is resolved and removed on each result, whether or not its
                // names appear in permissions; unmatched ones keep the state set earlier.
                while (hasNext()) {

                    val request = next()

                    for (i in 0 until len) {

                        for (p in request.permission.storageGroupLazy) {

                            if (p.permissionName == permissions[i]) {

                                // Results other than the two PackageManager constants map to
                                // NOT_FOUND.
                                val state = when (results[i]) {

                                    PackageManager.PERMISSION_GRANTED -> PermissionState.GRANTED
                                    // A denial keeps DENIED_RATIONALE if classifyRequests set it,
                                    // otherwise it becomes DENIED.
                                    PackageManager.PERMISSION_DENIED -> if (p.isRationaleRequired()) PermissionState.DENIED_RATIONALE else PermissionState.DENIED
                                    else -> PermissionState.NOT_FOUND
                                }

                                p.setState(state)
                            }
                        }
                    }

                    val action = request.action.get()

                    action?.invoke(request.permission)

                    remove()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {

        // Only the settings request code is handled; resultCode and intent are ignored because the
        // states are read again directly.
        if (requestCode == REQUEST_CODE_SETTINGS) {

            resolvePendingRequests()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {

        // The request code is not checked, so any permission result resolves the whole queue.
        handlePermissionResult(permissions, grantResults)
    }

    @Synchronized
    fun requestPermissions(activity: Activity?, requests: List<PermissionRequest>) {

        val ca = activity ?: return

        val (granted, denied) = classifyRequests(ca, requests)

        // When the requests hold no groups at all, any requests still queued are dropped without
        // their callbacks.
        if (granted.isEmpty() and denied.isEmpty()) {

            pendingRequests.clear()

            return
        }

        if (granted.isNotEmpty()) {

            for (g in granted) {

                // Groups already granted or not found get their callback at once, before any
                // prompt.
                g.action.get()?.invoke(g.permission)

                pendingRequests.remove(g)
            }
        }

        if (denied.isNotEmpty()) {

            // Flattens the names of every denied group and removes duplicates, so a name shared by
            // several groups is requested once.
            val perms = denied
                .flatMap { p ->
                    p.permission.storageGroupLazy.map { it.permissionName }
                }
                .distinct()
                .toTypedArray()

            pendingRequests.addAll(denied)

            // The request code is random in 1..50000; results are matched by permission name, not
            // by code.
            ActivityCompat.requestPermissions(
                ca,
                perms,
                Random().nextInt(50000) + 1
            )
        }
    }

    @Synchronized
    fun requestPermissionsInSettings(activity: Activity?, requests: List<PermissionRequest>) {

        val ca = activity ?: return

        val (granted, denied) = classifyRequests(ca, requests)

        // Same empty-input handling as requestPermissions: queued requests are dropped.
        if (granted.isEmpty() and denied.isEmpty()) {

            pendingRequests.clear()

            return
        }

        if (granted.isNotEmpty()) {

            for (g in granted) {

                g.action.get()?.invoke(g.permission)

                pendingRequests.remove(g)
            }
        }

        if (denied.isNotEmpty()) {

            pendingRequests.addAll(denied)

            // Opens this app's details page in system settings; the return under
            // REQUEST_CODE_SETTINGS reaches resolvePendingRequests through onActivityResult.
            ca.startActivityForResult(
                Intent(ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", ca.packageName, null)),
                REQUEST_CODE_SETTINGS
            )
        }
    }

    companion object {

        private const val REQUEST_CODE_SETTINGS = 23424
    }
}
