package async.state

import io.reactivex.rxjava3.core.Completable

abstract class InitializerChain {
    companion object {
        // Runs the initializers one after another; an empty list completes at once
        fun composeInitializers(initializers: List<() -> Completable>): Completable = when {
            initializers.isEmpty() -> Completable.complete()
            else -> {
                var chain = initializers.first().invoke()
                initializers.forEachIndexed { index, initializer ->
                    if (index != 0) {
                        // The first initializer is invoked while composing. Later ones are handed
                        // to Completable.defer uninvoked and chained with andThen, in list order.
                        chain = chain.andThen(Completable.defer(initializer))
                    }
                }
                chain
            }
        }

        fun chain(asyncTasks: List<() -> Completable>): Completable = composeInitializers(asyncTasks)

        fun concat(asyncTasks: List<() -> Completable>): Completable = composeInitializers(asyncTasks)
    }
}
