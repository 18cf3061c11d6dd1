package couchbase

/**
 * Whether a failed personal-data sync may start over once: disabled for the restarted attempt,
 * enabled again once the replicator makes progress.
 */
class RetryRepository {
    @Volatile
    private var enabled = true

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun canRetry(): Boolean = enabled

    fun reset() {
        enabled = true
    }
}
