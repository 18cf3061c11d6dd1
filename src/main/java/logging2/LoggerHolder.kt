package logging2

/**
 * The shared logger that the [Logs] shortcuts write to; it forwards to the logger that
 * logging.LoggerRegistry was given, and drops the calls until then.
 */
object LoggerHolder {
    val logger: ForwardingLogger = object : ForwardingLogger() {}
}
