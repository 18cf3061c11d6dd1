/*
 * Models an asynchronous load as one of four states: Loading, Loaded, Failed or ListDefaults. The
 * companion helpers turn a Single into these states and move a state to another data type.
 */
package async.state

import app.error.InternalException
import io.reactivex.rxjava3.core.Single

sealed class Loadable<out T> {
    abstract val data: T?

    companion object {

        // Both an exception thrown while building the Single and an error the Single emits end up
        // as a Single emitting Failed. The caller therefore receives an error only as a state, not
        // as a stream error.
        fun <T : Any> createCatching(
                singleCreation: () -> Single<T>,
                convertToInternalException: (Throwable) -> InternalException
        ): Single<Loadable<T>> = runCatching {
            singleCreation().map {
                Loaded(it) as Loadable<T>
            }.onErrorReturn {
                Failed(convertToInternalException(it))
            }
        }.getOrElse {
            Single.just(Failed(convertToInternalException(it)))
        }

        // Only Loaded data goes through the transform. Every other state is rebuilt with the new
        // type parameter, so a Failed state keeps the same exception.
        fun <T, R> mapLoaded(loadableData: Loadable<T>, transformLoadedData: (T) -> R): Loadable<R> {
            return when (loadableData) {
                is Loaded -> Loaded(transformLoadedData(loadableData.data))
                is Loading -> Loading<R>()
                is Failed -> Failed(loadableData.exception)
                is ListDefaults -> ListDefaults
            }
        }

        // The state without its data: a Loaded state passes on as Loading (its data is of another type).
        fun copyState(loadableData: Loadable<*>): Loadable<Nothing> =
            if (loadableData is Loaded) Loading() else mapNotLoaded(loadableData)

        // Retypes a state that is not Loaded as Loadable<Nothing>. Callers must rule out Loaded
        // first, as copyState does, because a Loaded state throws here.
        fun <T> mapNotLoaded(loadableData: Loadable<T>): Loadable<Nothing> {
            return when (loadableData) {
                is Loading -> Loading()
                is Failed -> Failed(loadableData.exception)
                is ListDefaults -> ListDefaults
                is Loaded -> throw Exception("error: transformNotLoadedData does not work with loaded data!")
            }
        }
    }
}
