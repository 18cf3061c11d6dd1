package conflict

/** The conflict policies the core applies where the host app names none of its own. */
class ConflictPolicies private constructor() {
    companion object {
        fun defaults() = ConflictPolicies()
    }
}
