/*
 * Turns a certificate transparency log list in JSON into LogServer entries with public keys and
 * optional end times. parse decodes the JSON and hands it to buildLogList, which filters logs by
 * state and decodes each key. Any failure ends the whole parse with a single error result instead
 * of skipping the bad entry.
 */
package logs.ct

import app.crypto.Base64Decoder
import app.crypto.PublicKeyDecoder
import app.logs.LogServer
import app.logs.ServerListResult
import app.verification.InvalidKey
import app.verification.ParseFailed
import com.appmattus.certificatetransparency.internal.loglist.model.v2.LogListV2
import com.appmattus.certificatetransparency.internal.loglist.model.v2.State
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException

class LogListParser : LogParser {
    companion object {
        private val json = Json {
            d(true)
        }
    }

    /**
     * Only SerializationException is turned into ParseFailed.
     */
    override fun parse(logListJson: String): ServerListResult {
        val logList = try {
            json.decodeFromString(LogListV2.Companion.serializer(), logListJson)
        } catch (e: SerializationException) {
            return ParseFailed(e)
        }

        return buildLogList(logList)
    }

    private fun buildLogList(v: LogListV2): ServerListResult {
        // Only logs with a known state that is neither pending nor rejected are used
        val allLogs = v.operators.flatMap { operator ->
            operator.logs
        }.filter { log ->
            log.state != null && log.state !is State.Pending && log.state !is State.Rejected
        }

        val servers = mutableListOf<LogServer>()
        // The first log whose key fails Base64 or public-key decoding returns InvalidKey with that
        // raw key, and no servers are returned.
        allLogs.forEach { log ->
            val key = try {
                Base64Decoder.decode(log.key)
            } catch (e: IllegalArgumentException) {
                return InvalidKey(e, log.key)
            }

            // Retired and read-only logs end at their state timestamp; other kept states get null,
            // so no end time is set.
            val end = if (log.state is State.Retired || log.state is State.ReadOnly) {
                log.state?.timestamp
            } else {
                null
            }

            val publicKey = try {
                PublicKeyDecoder.decode(key)
            } catch (e: InvalidKeySpecException) {
                return InvalidKey(e, log.key)
            } catch (e: NoSuchAlgorithmException) {
                return InvalidKey(e, log.key)
            } catch (e: IllegalArgumentException) {
                return InvalidKey(e, log.key)
            }
            servers += LogServer(
                publicKey = publicKey,
                expiration = end
            )
        }
        // An empty operator list, or one where every log is filtered out, still gives Valid with
        // an empty list.
        return ServerListResult.Valid(servers)
    }
}
