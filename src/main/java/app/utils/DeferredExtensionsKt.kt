package app.utils

import eu.await
import app.reactive2.v_2

/**
 * Suspends via await(); the T : Any bound rules out nullable results.
 */
public suspend fun <T : Any> v_2<T>.awaitResult(): T =
    await()
