/*
 * In-progress state of a Loadable: no data, but optional extra info.
 */
package async.state

data class Loading<out T>(val additionalInfo: Any? = null) : Loadable<T>() {
    override val data: T?
        get() = null
}
