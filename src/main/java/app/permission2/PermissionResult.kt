package app.permission2

import android.text.TextUtils

/**
 * Holds a set of permissions plus their group, or no group, and derives an overall status from
 * them.
 */
class PermissionResult {
    //      Результат из отдельных разрешений
    constructor(vararg permission: Permission) {
        // toList copies the vararg array, so later changes to the caller's array do not reach this
        // result.
        permissions = permission.toList()
        group = null

    }

    //      Группа, из которой взяты разрешения, иначе null
    private val group: PermissionGroup?

    //      Список разрешений
    private var permissions: List<Permission>

    //      Или взятие разрешений из группы
    constructor(permissionGroup: PermissionGroup) {
        group = permissionGroup
        // Keeps the group's own list object rather than a copy.
        permissions = permissionGroup.permissions
    }

    //      Общий статус разрешений для toString
    private fun isAdditionalGroup(): String = when {
        this.isGranted() -> "GRANTED"
        // getPermissions is true only when every permission is denied.
        this.getPermissions() -> "DENIED"
        this.isNotFound() -> "NOT_FOUND"
        else -> "PARTIAL"
    }

    public val storageGroupLazy: List<Permission>
        get() = permissions

    //      Все разрешения отклонены
    public fun getPermissions(): Boolean = permissions.all { it.isDenied }

    //      Все разрешения одобрены
    public fun isGranted(): Boolean = permissions.all { it.isGranted }

    //      Все разрешения не найдены
    fun isNotFound(): Boolean = permissions.all { it.isNotFound }

    /**
     * Equal when sizes match and every permission of the other side is contained here, so order
     * does not matter; a PermissionGroup can also compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        return when (other) {
            is PermissionResult -> other.permissions.size == permissions.size && other.permissions.all {
                permissions.contains(
                    it
                )
            }
            is PermissionGroup -> other.permissions.size == permissions.size && other.permissions.all {
                permissions.contains(
                    it
                )
            }
            else -> false
        }
    }

    override fun hashCode(): Int {
        return permissions.toSet().hashCode()
    }

    //      Для группы статус и список разрешений, иначе только список разрешений
    override fun toString(): String = if (group != null) {
        "${isAdditionalGroup()}: \n\t\t${TextUtils.join("\n\t\t", this.permissions)}"
    } else {
        TextUtils.join(";\n", this.permissions)
    }
}
