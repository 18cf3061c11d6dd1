/*
 * Suspends until the Single succeeds, returning its value or throwing its error.
 */
package app.utils

import kotlinx.coroutines.rx3.await
import io.reactivex.rxjava3.core.Single

public suspend fun <T : Any> Single<T>.awaitResult(): T =
    await()
