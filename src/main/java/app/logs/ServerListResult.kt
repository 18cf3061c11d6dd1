/*
 * Server list outcome: an Invalid subtype, or the Valid servers.
 */
package app.logs

sealed class ServerListResult {
    abstract class Invalid : ServerListResult()
    data class Valid(val servers: List<LogServer>) : ServerListResult()
}
