package async.state

import app.reactive2.b_2

abstract class InitializerChain {
    companion object {
        // Runs the initializers one after another; an empty list completes at once
        fun composeInitializers(initializers: List<() -> b_2>): b_2 = when {
            initializers.isEmpty() -> b_2.h()
            else -> {
                var chain = initializers.first().invoke()
                initializers.forEachIndexed { index, initializer ->
                    if (index != 0) {
                        // The first initializer is invoked while composing. Later ones are handed
                        // to b_2.k uninvoked and chained with c, in list order.
                        chain = chain.c(b_2.k(initializer))
                    }
                }
                chain
            }
        }
    }
}
