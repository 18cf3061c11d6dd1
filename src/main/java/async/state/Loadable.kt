package async.state

import app.error.InternalException
import app.reactive2.v_2

sealed class Loadable<out T> {
    abstract val data: T?

    companion object {

        fun <T> createCatching(
                singleCreation: () -> v_2<T>,
                convertToInternalException: (Throwable) -> InternalException
        ): v_2<Loadable<T>> = runCatching {
            singleCreation().p {
                // The cast widens the element type so that the error handler can emit Failed.
                Loaded(it) as Loadable<T>
            }.s {
                Failed(convertToInternalException(it))
            }
        }.getOrElse {
            v_2.o(Failed(convertToInternalException(it)))
        }

        fun <T, R> mapLoaded(loadableData: Loadable<T>, transformLoadedData: (T) -> R): Loadable<R> {
            // Only Loaded data goes through the transform. Loading is recreated without its
            // additionalInfo.
            return when (loadableData) {
                is Loaded -> Loaded(transformLoadedData(loadableData.data))
                is Loading -> Loading<R>()
                is Failed -> Failed(loadableData.exception)
                is ListDefaults -> ListDefaults
            }
        }

        // Accepts only states without data and throws when given Loaded.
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
