package app.owner

/** Holds an [ownerId] or an [error]. */
class OwnerIdOrError(
    val ownerId: String?,
    val error: Throwable?
) {
    /** Returns the owner ID, or null when there is none. */
    operator fun component1(): String? = this.ownerId

    /** Returns the error, or null when there is none. */
    operator fun component2(): Throwable? = this.error

    /**
     * Errors compare with Throwable equality, which is identity unless a subclass overrides it.
     * Nothing here requires exactly one of the two fields to be set.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OwnerIdOrError) return false
        if (this.ownerId != other.ownerId) return false
        if (this.error != other.error) return false
        return true
    }

    override fun hashCode(): Int {
        var result = this.ownerId?.hashCode() ?: 0
        result = 31 * result + (this.error?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OwnerIdOrError(ownerId=$ownerId, error=$error)"
    }
}
