/*
 * Runs a continuous Couchbase Lite replicator against the sync gateway, driven by activity
 * lifecycle callbacks. The replicator is built lazily on first use with the pull type, basic
 * authentication from CredentialsProvider and the shared conflict resolver. Its status changes are
 * forwarded to ReplicationStateTracker and traced. A counter of started activities decides when to
 * stop it, so it keeps running while any started activity has not yet stopped.
 */
package app.couchbase

import android.app.Activity
import app.auth2.CredentialsProvider
import conflict.ConflictResolver
import app.ext.checkTrace
import app.lifecycle.ActivityCallbacksAdapter
import app.replication.ReplicationStateTracker
import com.couchbase.lite.BasicAuthenticator
import com.couchbase.lite.DocumentReplication
import com.couchbase.lite.Replicator
import com.couchbase.lite.ReplicatorChange
import com.couchbase.lite.ReplicatorConfiguration
import com.couchbase.lite.URLEndpoint
import core.CoreSettings
import java.net.MalformedURLException
import java.net.URI
import java.net.URISyntaxException
import java.util.concurrent.atomic.AtomicInteger

class SyncReplicatorManager(
    private val couchbase: DatabaseManager,
    private val credsProvider: CredentialsProvider,
    private val coreConflictResolver: ConflictResolver,
    private val couchbaseStateService: ReplicationStateTracker
) : ActivityCallbacksAdapter() {

  /**
   * Number of activities between onActivityStarted and onActivityStopped.
   */
  private val activeCount = AtomicInteger()
  private val replicatorLazy = lazy { buildReplicator() }
  private val replicator: Replicator by replicatorLazy

  private fun buildReplicator() : Replicator {
    val url = CoreSettings.SYNC_GATEWAY_URL + CoreSettings.SYNCED_DB_NAME
    try {
      val database = couchbase.lazyDatabase
      // URI rejects a malformed address with URISyntaxException, which is reported and then
      // rethrown as MalformedURLException carrying the URL.
      val endpoint = URLEndpoint(URI(url))
      val config = ReplicatorConfiguration(database, endpoint).apply {
        ReplicatorTypes.setPullType(this)
        setContinuous(true)
        setAuthenticator(BasicAuthenticator(credsProvider.username, credsProvider.password.toCharArray()))
        setConflictResolver(coreConflictResolver)
      }
      val replicator = Replicator(config)

      replicator.addChangeListener { couchbaseStateService.changed(it) }
      replicator.addChangeListener(::onReplicatorChange)
      replicator.addDocumentReplicationListener(::onDocumentReplication)

      return replicator
    } catch (e: MalformedURLException) {
      couchbaseStateService.emitEvent(ReplicationState.ErrorState.GenericErrorState(e))
      throw MalformedURLException("Wrong URL $url")
    } catch (e: URISyntaxException) {
      couchbaseStateService.emitEvent(ReplicationState.ErrorState.GenericErrorState(e))
      throw MalformedURLException("Wrong URL $url")
    }
  }

  private fun onReplicatorChange(change: ReplicatorChange) {
    checkTrace("Pulling Event ${change.status} ")
  }

  private fun onDocumentReplication(replication: DocumentReplication) {
    checkTrace("Document replicator ${replication.documents}} ")
  }

  override fun onActivityStarted(activity: Activity) {
    super.onActivityStarted(activity)
    // Counting up from zero, each increment is positive, so start() runs on every activity start,
    // for example again when a second activity starts on top of the first.
    if (activeCount.incrementAndGet() > 0) {
      checkTrace("Starting")
      try {
        replicator.start()
      } catch (e: Throwable) {
        // Reports the failure before rethrowing it to the lifecycle caller.
        couchbaseStateService.emitEvent(ReplicationState.StartFailedState(e))
        throw e
      }
    }
  }

  override fun onActivityStopped(activity: Activity) {
    super.onActivityStopped(activity)
    // Stops only when the last started activity stops, for example with A and B started, stopping
    // A keeps it running and stopping B stops it.
    if (activeCount.decrementAndGet() == 0) {
      checkTrace("Stopping")
      replicator.stop()
    }
  }
}
