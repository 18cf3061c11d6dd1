/*
 * Bundles permission groups with one callback, which is invoked once per group.
 */
package app.permission2

import java.lang.ref.SoftReference

data class PermissionRequest(
    val permissions: List<PermissionResult>,
    val action: SoftReference<((permission: PermissionResult) -> Unit)>
)
