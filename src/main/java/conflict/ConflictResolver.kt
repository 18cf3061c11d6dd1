package conflict

/**
 * Resolves conflicting revisions that the synced database's replicator pulls: the host app's own
 * entries first, then the default policies. Handed to the replicator configuration.
 */
class ConflictResolver(
    val customEntries: List<Any>,
    val policies: ConflictPolicies
) : com.couchbase.lite.ConflictResolver
