/*
 * Success state of a Loadable, holding the loaded data as it is.
 */
package async.state

data class Loaded<T>(override val data: T) : Loadable<T>()
