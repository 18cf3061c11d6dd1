package async.state

/**
 * Nothing requested yet: the state a list starts in and returns to when its input is cleared.
 * It holds no data.
 */
object ListDefaults : Loadable<Nothing>() {
    override val data: Nothing?
        get() = null
}
