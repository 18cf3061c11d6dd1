/*
 * Builds a continuous push-and-pull replicator for the signed-in member's own database and wraps
 * it in a UserDataReplicatorListener. The stored member id selects the local database, the
 * caller's user identifier together with the synced database name forms the single channel, and
 * the session id becomes the authenticator. The returned listener is already registered on the
 * replicator, along with a document listener that only logs. Replication does not begin until
 * startSync is called on it.
 */
package couchbase

import app.couchbase.CouchbaseRepository
import app.couchbase.ReplicationStateMapper
import app.couchbase.UserSelector
import app.couchbase.ReplicatorTypes.setPushAndPullType
import app.ext.checkDebug
import app.login4.IdentityRepository
import com.couchbase.lite.Replicator
import com.couchbase.lite.ReplicatorConfiguration
import com.couchbase.lite.SessionAuthenticator
import com.couchbase.lite.URLEndpoint
import core.CoreSettings
import java.net.MalformedURLException
import java.net.URI

class UserReplicatorFactory(
    private val userRepository: IdentityRepository,
    private val couchbaseWrapper: CouchbaseRepository,
    private val mapper: ReplicationStateMapper
) {

    fun createReplicator(
        sessionId: String,
        userIdentifier: String
    ): UserDataReplicatorListener? {
        // Returns null without building anything when no member id is stored; inside run, this
        // refers to that member id.
        return userRepository.getUserMemberId()?.run {
            val targetReplicationUrl = CoreSettings.SYNC_GATEWAY_URL + "userdata"

            try {
                val database = UserSelector.SingleUser(this)
                val db = couchbaseWrapper.getDatabase(database)
                // For example, identifier u1 with a synced name of db gives the channel u1_db.
                val channels = listOf(userIdentifier + "_" + CoreSettings.SYNCED_DB_NAME)
                val config = ReplicatorConfiguration(
                    db,
                    URLEndpoint(URI(targetReplicationUrl))
                ).apply {
                    setPushAndPullType(this)
                    isContinuous = true
                    authenticator = SessionAuthenticator(sessionId)
                    setChannels(channels)
                }
                val replicant = Replicator(config)

                UserDataReplicatorListener(
                    replicant,
                    couchbaseWrapper,
                    database,
                    userRepository,
                    mapper
                ).also { listener ->
                    replicant.addChangeListener(listener)
                    replicant.addDocumentReplicationListener { replication ->
                        checkDebug("User DB Document replicator ${replication.documents}} "
                        )
                    }
                }
            } catch (e: MalformedURLException) {
                // Rethrows with a message naming the target URL, and the caught exception is not
                // attached as the cause.
                throw MalformedURLException("Wrong URL $targetReplicationUrl")
            }
        }
    }

    companion object
}
