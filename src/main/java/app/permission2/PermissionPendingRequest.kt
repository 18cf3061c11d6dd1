/*
 * Pairs one permission group with the callback waiting for its result.
 */
package app.permission2

import java.lang.ref.SoftReference

data class PermissionPendingRequest(
    val permission: PermissionResult,
    val action: SoftReference<((permission: PermissionResult) -> Unit)>
)
